/*
 * Hosts a full-screen WebView that loads the H5 page and lets the page's JavaScript drive a
 * VPN-based proxy through JsEventBridge callbacks. onCreate first registers a local broadcast
 * receiver, then builds the layout, and then configures and loads the page. Calls from the page
 * land in onstartProxy, onAutoActive and onFinish. Depending on Wi-Fi state and Constants.IS_INIT,
 * onstartProxy asks the VPN manager to initialize, checks the order, stops the agent or reports
 * status to the server, and a successful report reloads the page. onAutoActive starts a timer that
 * polls the order every five seconds for up to three minutes, and onDestroy unregisters the
 * receiver and tears down the WebView and the timer.
 */
package com.prinodor.dxtraffic.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.prinodor.dxtraffic.listener.ResultCallback;
import com.prinodor.dxtraffic.constants.Constants;
import com.prinodor.dxtraffic.http.HttpClient;
import com.prinodor.dxtraffic.core.TrafficManager;
import com.prinodor.dxtraffic.model.JsEventBridge;
import com.prinodor.dxtraffic.util.LogUtils;
import com.cn21.common.util.NetUtil;
import com.prinodor.dxtraffic.util.UuidUtils;
import com.fenberix.vpnsdk.core.VpnProxyException;
import com.fenberix.vpnsdk.core.VpnProxyManager;

import java.util.Timer;
import java.util.TimerTask;

public class WebActivity extends Activity implements JsEventBridge.ProxyCallback {
	/**
	 * Request code for the VPN authorization intent launched by the receiver, matched again in
	 * onActivityResult.
	 */
	private static final int REQUEST_AUTH = 1;
	private WebView mWebView;
	private ProgressBar mProgressBar;
	private String mWebUrl;
	private Handler mHanler = new Handler(Looper.getMainLooper());
	private String order_id = "";
	private String accessToken = "";
	/**
	 * Set to true when a proxy is enabled through TrafficManager while no agent is running; it is
	 * public and static, so it can be read without an instance.
	 */
	public static boolean FIRST_ACTIVE = false;
	private OrderRequestTask mOrderTask;
	private BroadcastReceiver mReceiver;
	private Timer mTimer;
	private MWebChromeClient mMWebChromeClient;

	/**
	 * Start of the current polling window; CheckOrderTask stops polling once three minutes have
	 * passed since this time.
	 */
	private static long mFirstLoopTime;
	/**
	 * Current polling task, replaced under the activity's lock in onAutoActive and cancelled by
	 * itself once polling ends.
	 */
	private CheckOrderTask mTimeTask;
	private Context mContext;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A denied result leaves IS_AUTHORIZE false, because the receiver cleared it before
		// launching, so later AUTHORIZE broadcasts are ignored until something sets it true again.
		if (requestCode == REQUEST_AUTH && resultCode == RESULT_OK) {
			VpnProxyManager.IS_AUTHORIZE = true;
			VpnProxyManager.getInstance().beginAgent();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initBroadCastReceiver();
		// setLayout creates mWebView, so it must run before initWebView, which dereferences it;
		// mContext is set before the toasts in shouldOverrideUrlLoading can use it.
		setLayout();
		mContext = this;
		initWebView();
	}

	private void initWebView() {
		// Built by plain concatenation with no encoding: the base URL, then the app id, then a
		// uuid parameter taken from UuidUtils.
		mWebUrl = Constants.BASE_H5_URL + Constants.APP_ID + "&uuid=" + UuidUtils.getUuid(this);
		LogUtils.logDebug("initWebView-1-"+mWebUrl);
		WebSettings settings = mWebView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setAllowFileAccess(true);
		settings.setLoadWithOverviewMode(true);
		settings.setUseWideViewPort(true);
		settings.setPluginState(WebSettings.PluginState.ON);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setDomStorageEnabled(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		// Page scripts reach the bridge as JavaScriptEvent, and each of its methods forwards to
		// this activity's ProxyCallback methods.
		JsEventBridge bridge = new JsEventBridge();
		bridge.setListener(this);
		mWebView.addJavascriptInterface(bridge, "JavaScriptEvent");
		mMWebChromeClient = new MWebChromeClient();
		mWebView.setWebChromeClient(mMWebChromeClient);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Any SSL error cancels the load instead of continuing it.
				handler.cancel();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				LogUtils.logDebug("setWebViewClient-1-"+url);
				boolean ret = false;
				// Returns false for http and https, so the WebView loads those itself; only other
				// schemes are examined.
				if (!url.startsWith("http:") && !url.startsWith("https:")) {
					try {
						// Payment app schemes go to the system as ACTION_VIEW. If no app handles
						// the intent, startActivity throws, and the catch shows a toast and
						// finishes the activity.
						if (url.startsWith("weixin://") || url.startsWith("alipay://") || url.startsWith("alipays://")) {
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
							startActivity(intent);
							return true;
						}
					} catch (Exception e) {
						if(url.startsWith("weixin://")){
							LogUtils.showToast(mContext,"尚未安装微信客户端");
							finish();
						}else if(url.startsWith("alipay://") || url.startsWith("alipays://")){
							LogUtils.showToast(mContext,"尚未安装支付宝客户端");
							finish();
						}
						view.loadUrl(url);
					}
					// Other non-http schemes fall through to the default WebViewClient result.
					ret = super.shouldOverrideUrlLoading(view, url);
				}
				return ret;
			}
		});
		mWebView.loadUrl(Uri.parse(mWebUrl).toString());
	}

	@Override
	public void onFinish() {
		finish();
	}

	@Override
	public void onstartProxy(boolean active) {
		LogUtils.logDebug("onstartProxy-1-"+active);
		// On Wi-Fi, activating either asks the VPN manager to initialize through a local broadcast
		// or, once initialized, checks the order asynchronously; deactivating stops the agent.
		if (NetUtil.isWifiConnected(this)) {
			if (active) {
				//尚未初始化
				if (!Constants.IS_INIT) {
						Intent intent = new Intent("com.fenberix.vpnsdk.manager");
						intent.putExtra("vpn.manager.data", true);
						LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
				} else {//初始化完成
					HttpClient.startCheckOrderAsync(false,this);
				}
			} else {//停止连接
				VpnProxyManager.getInstance().stopAgent();
			}
		} else {
			// Off Wi-Fi, nothing happens while CONNECT_MODLE_WIFI is set.
			if(Constants.CONNECT_MODLE_WIFI){
				return;
			}
			if (active) {
				// Before init, this sends the same manager broadcast and enables the proxy if no
				// agent runs yet. Status 1 is reported in both init states and 0 on deactivation.
				if (!Constants.IS_INIT) {
					Intent intent = new Intent("com.fenberix.vpnsdk.manager");
					intent.putExtra("vpn.manager.data", true);
					LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
					if (!VpnProxyManager.IS_AGENT) {
						TrafficManager.getInstance().enableProxy();
						FIRST_ACTIVE = true;
					}
					reportProxyStatus(1);
				} else {
					reportProxyStatus(1);
				}
			} else {
				reportProxyStatus(0);
			}
		}
	}

	@Override
	public void onAutoActive() {
		// Scheduling runs on a new thread. The first check comes 5000 ms after scheduling and then
		// repeats every 5000 ms.
		new Thread(){
			@Override
			public void run() {
				super.run();
				// Calls take turns here, so each cancels the timer and task of the one before.
				synchronized (WebActivity.this) {
					if(mTimer != null)
						mTimer.cancel();

					mTimer = new Timer();
					if (mTimeTask != null){
						mTimeTask.cancel();
					}

					mTimeTask = new CheckOrderTask();
					// Resetting the start time gives each activation its own three-minute window.
					mFirstLoopTime = System.currentTimeMillis();
					LogUtils.logDebug("TimeTask-0-");
					mTimer.schedule(mTimeTask, 5000, 5000);
				}
			}
		}.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering first keeps the receiver from calling into mWebView after it is destroyed
		// below.
		if (mReceiver != null) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
		}
		if(mWebView!=null){
			VpnProxyManager.getInstance().resetWebView(mWebView);
			mWebView.stopLoading();
			mWebView.clearCache(true);
			mWebView.clearHistory();
			mWebView.destroy();
		}
		// Timer.cancel discards every scheduled task, so mTimeTask needs no separate cancel here.
		if (mTimer != null) {
			mTimer.cancel();
			LogUtils.logDebug("TimeTask-7-");
		}
	}

	/**
	 * Reports status 1 (active) or 0 (paused) for Constants.PROXY_ORDER_ID. On success it sets
	 * TrafficManager.tag and reloads the page on the UI thread; a failure is only logged.
	 */
	private void reportProxyStatus(final int status) {
		HttpClient.reportProxyStatus(Constants.PROXY_ORDER_ID, status, new ResultCallback() {
			@Override
			public void onSuccess() {
				LogUtils.logDebug("TimeTask-4-上报onSuccess");
				LogUtils.logDebug("onstartProxy-5-");
				// Status 0 sets a pause text; any other status sets a line built from the proxy
				// address, port and phone in Constants.
				if (status == 0) {
					TrafficManager.tag = "代理状态：暂停";
				}else {
					TrafficManager.tag = "代理地址:" + Constants.PROXY_ADDRESS + "/" + Constants.PROXY_PORT + "   " +
							"本机号码:" + Constants.PROXY_PHONE;
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The activity may have been destroyed, and its WebView with it, while the
						// report was on its way.
						if (!isDestroyed()) {
							mWebView.loadUrl(Uri.parse(mWebUrl).toString());
						}
					}
				});
			}

			@Override
			public void onFailure() {
				LogUtils.logDebug("onstartProxy-6-");
				LogUtils.logDebug("TimeTask-5上报onFailure");
			}
		},this);
	}

	/**
	 * Builds the view tree in code: a vertical LinearLayout holding a 2-pixel-high horizontal
	 * progress bar above a WebView that fills the rest.
	 */
	private void setLayout() {
		LinearLayout layout = new LinearLayout(this);
		layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		layout.setOrientation(LinearLayout.VERTICAL);

		mProgressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);

		LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2);
		mProgressBar.setLayoutParams(progressParams);

		mWebView = new WebView(this);

		LinearLayout.LayoutParams webViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		mWebView.setLayoutParams(webViewParams);

		layout.addView(mProgressBar);
		layout.addView(mWebView);

		setContentView(layout);
	}

	/**
	 * Handles three local actions: a page reset, an order request and a VPN authorization request.
	 */
	private void initBroadCastReceiver(){
		mReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				Bundle extras = intent.getExtras();
				switch (action) {
					case "reflash.acion":
						// Reset clears all cookies, detaches both clients, disables JavaScript and
						// clears the cache. initWebView then reinstalls the settings, clients and
						// bridge and loads the page, and the posted loadUrl loads it once more.
						CookieSyncManager.createInstance(context);
						CookieManager.getInstance().removeAllCookie();
						CookieSyncManager.getInstance().sync();

						mWebView.setWebChromeClient(null);
						mWebView.setWebViewClient(null);
						mWebView.getSettings().setJavaScriptEnabled(false);
						mWebView.clearCache(true);
						initWebView();

						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								mWebView.loadUrl(Uri.parse(mWebUrl).toString());
							}
						});
						break;
					case "com.fenberix.vpnsdk.GEt.ORDER":
						// A task starts only for a non-empty token after init, so on this path
						// OrderRequestTask always receives a token.
						accessToken = extras.getString("vpn.get.order.token");
						order_id = extras.getString("vpn.get.order.id");
						if(!TextUtils.isEmpty(accessToken) && Constants.IS_INIT){
							mOrderTask = new OrderRequestTask();
							mOrderTask.execute(accessToken, order_id);
						}
						break;

					case "com.fenberix.vpnsdk.AUTHORIZE":
						// The intent is launched only while IS_AUTHORIZE is true, and clearing the
						// flag first stops a second broadcast from launching it again.
						Intent in = extras.getParcelable("vpn.authorize");
						if (in != null && VpnProxyManager.IS_AUTHORIZE) {
							VpnProxyManager.IS_AUTHORIZE = false;
							startActivityForResult(in, REQUEST_AUTH);
						}
						break;
				}
			}
		};
		IntentFilter filter = new IntentFilter();
		filter.addAction("reflash.acion");
		filter.addAction("com.fenberix.vpnsdk.GEt.ORDER");
		filter.addAction("com.fenberix.vpnsdk.AUTHORIZE");
		LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, filter);
	}

	private void reStartActivity(){
		Intent intent = getIntent();
		finish();
		startActivity(intent);
	}
	//use for request the  valid order to start our service
	private class OrderRequestTask extends AsyncTask<String, Void, String> {
		private String mOpenId = null;
		private boolean mFailed = false;

		@Override
		protected String doInBackground(String... params) {
			try {
				String accessToken = params[0];
				String orderId = params[1];
				// With an empty token, a token is fetched without one, the openId is recorded, and
				// null is returned if setProxyPrepare refuses; otherwise the token and order id
				// are passed together.
				if (TextUtils.isEmpty(accessToken)) {
					accessToken = VpnProxyManager.getInstance().requestOrdersData(null);
					mOpenId = VpnProxyManager.getInstance().getOpenId();
					if (!VpnProxyManager.getInstance().setProxyPrepare(true, accessToken, orderId)) {
						return null;
					}
				} else {
					accessToken = VpnProxyManager.getInstance().requestOrdersData(accessToken, orderId);
				}
				return accessToken;
			} catch (VpnProxyException e) {
				// The failure's text is the result, and mFailed marks it as a failure.
				mFailed = true;
				// Each known exception code maps to a fixed message, and any other code falls back
				// to a generic parameter-error message.
				if (TextUtils.equals(e.getExceptionCode(), VpnProxyManager.EXCEPTION_OPEN_FAILED)) {
					return "网关取号异常";
				} else if (TextUtils.equals(e.getExceptionCode(), VpnProxyManager.EXCEPTION_OPEN_UNKNOWN)) {
					return "网关取号失败";
				} else if (TextUtils.equals(e.getExceptionCode(), VpnProxyManager.EXCEPTION_FAIL)) {
					return "访问流量控平台异常";
				} else if (TextUtils.equals(e.getExceptionCode(), VpnProxyManager.EXCEPTION_IDENTITY)) {
					return "用户身份标识为空，请检查是否有openId或accessToken";
				} else {
					return "参数错误";
				}
			}
		}

		@Override
		protected void onPreExecute() {
			LogUtils.logInfo("请求有效订单中...");
		}

		@Override
		protected void onPostExecute(String result) {
			LogUtils.logInfo("请求结束" + (mOpenId == null ? "" : "，openId：" + mOpenId));
			// A VpnProxyException sets mFailed and its message is logged. A null or empty token
			// logs the no-order message, and only a real token reaches beginAgent.
			if (mFailed || TextUtils.isEmpty(result)) {
				LogUtils.logInfo(mFailed ? result : "没有有效的订单信息");
			} else {
				VpnProxyManager.getInstance().beginAgent();
			}
		}
	}

	/**
	 * Within three minutes of mFirstLoopTime each run checks the order; a mobile result may enable
	 * the proxy and then cancels the task, and any run after three minutes also cancels the task.
	 */
	class CheckOrderTask extends TimerTask {

		@Override
		public void run() {
			LogUtils.logDebug("TimeTask-1-");
			// 1000 * 60 * 3 = 180000 ms; with a 5000 ms period that allows about 36 runs at most.
			if(System.currentTimeMillis() - mFirstLoopTime  < 1000 * 60 * 3){
				boolean isMobile = HttpClient.startCheckOrder(WebActivity.this);
				// Repeats the non-Wi-Fi activation path of onstartProxy, but only for a mobile
				// result while Wi-Fi mode is off and init has not yet happened.
				if(!Constants.CONNECT_MODLE_WIFI && isMobile && !Constants.IS_INIT){
					Intent intent = new Intent("com.fenberix.vpnsdk.manager");
					intent.putExtra("vpn.manager.data", true);
					LocalBroadcastManager.getInstance(WebActivity.this).sendBroadcast(intent);
					if (!VpnProxyManager.IS_AGENT) {
						TrafficManager.getInstance().enableProxy();
						FIRST_ACTIVE = true;
					}
					reportProxyStatus(1);
				}
				// Cancelling the task stops further runs, but the Timer thread stays alive until
				// onDestroy or the next onAutoActive cancels mTimer.
				if(isMobile && mTimeTask != null){
					mTimeTask.cancel();
					LogUtils.logDebug("TimeTask-3-"+isMobile);
				}
			}else{
				LogUtils.logDebug("TimeTask-6-");
				if(mTimeTask!=null){
					mTimeTask.cancel();
				}
			}
			System.gc();
		}
	}

	private class MWebChromeClient extends WebChromeClient {

		public MWebChromeClient() {
		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
			// Each alert is confirmed at once and true is returned, so the page goes on without
			// showing a dialog.
			result.confirm();
			return true;
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			if (mProgressBar != null) {
				mProgressBar.setProgress(newProgress);
				// The bar is hidden at 100 and shown again for any lower value, so the next load
				// brings it back.
				if (newProgress == 100) {
					mProgressBar.setVisibility(View.GONE);
				} else {
					mProgressBar.setVisibility(View.VISIBLE);
				}
			}
			super.onProgressChanged(view, newProgress);
		}

	}
}
