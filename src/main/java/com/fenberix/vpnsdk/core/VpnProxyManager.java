/*
 * Wraps ICGVpnProxyManager and TrafficManager behind a lazily created singleton whose state is all
 * static. init fetches an id and secret on a blocking worker thread and initializes the underlying
 * manager. It then registers a local receiver that re-broadcasts that manager's actions under this
 * SDK's own action and extra names. IS_AGENT becomes true when a state broadcast reports
 * VPN_STAGE_OPEN and is cleared by stopAgent, and it gates beginAgent and stopAgent. Those two
 * report the status to the server and start or stop the underlying VPN only once that report
 * succeeds. init must run before reportProxyStatus or destroy, which use the context it stores.
 */
package com.fenberix.vpnsdk.core;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.webkit.WebView;

import com.cn21.flowcon.vpn.ICGProxyException;
import com.cn21.flowcon.vpn.ICGVpnProxyManager;
import com.prinodor.dxtraffic.activity.WebActivity;
import com.prinodor.dxtraffic.callback.RequestCallback;
import com.prinodor.dxtraffic.constants.Constants;
import com.prinodor.dxtraffic.http.HttpClient;
import com.prinodor.dxtraffic.core.TrafficManager;
import com.prinodor.dxtraffic.core.EnvironmentConfig;
import com.prinodor.dxtraffic.util.LogUtils;
import com.prinodor.dxtraffic.util.WebViewProxy;

public final class VpnProxyManager {

	/**
	 * Set only by init and read by the reportProxyStatus callback and destroy, so it stays null
	 * until init has run.
	 */
	private static Context context;
	// 广播
	private static BroadcastReceiver mVpnReceiver;

	private static VpnProxyManager vpnProxyManager = null;

	/**
	 * Set true by the receiver when a stage broadcast carries VPN_STAGE_OPEN, and cleared only by
	 * stopAgent.
	 */
	public static boolean IS_AGENT = false;
	public static boolean IS_AUTHORIZE = true;
	public static boolean IS_CHANGE_WIFI = true;
	public static int CHECK_WIFI_CHANGE = 1;

	private VpnProxyManager() {
	}

	/**
	 * Every field is static, so the instance only gives callers a handle; the check is not
	 * synchronized.
	 */
	public static VpnProxyManager getInstance() {

		if (null == vpnProxyManager) {
			vpnProxyManager = new VpnProxyManager();
		}
		return vpnProxyManager;
	}

	/**
	 * Steps run in order: TrafficManager init, the notification query, then the blocking id and
	 * secret fetch, which returns [id, secret, order id, token].
	 */
	public void init(Context context, String dxClientId, String dxClientSecret, int appId) {
		Constants.CONNECT_MODLE_WIFI = false;
		VpnProxyManager.context = context;
		TrafficManager.getInstance().init(context, dxClientId, false);
		HttpClient.queryNotification(context);
		// 从服务器获取 id、密码以及待查询的订单 id 和 token
		String[] idSecret = getIdSecret(context);
		// An empty id skips the underlying init and receiver registration and leaves
		// Constants.IS_INIT unchanged, so changeWifiStatus keeps returning false.
		if (!idSecret[0].equals("")) {
			ICGVpnProxyManager.getInstance().init(context, idSecret[0], idSecret[1], dxClientSecret, appId, false);
			initBroadcast(context);
			Constants.IS_INIT = true;
			// The order id and token go out only when both are non-empty; for example, ["a", "b",
			// "7", ""] initializes the manager but sends nothing.
			if (!TextUtils.isEmpty(idSecret[2]) && !TextUtils.isEmpty(idSecret[3])) {
				Intent intent = new Intent(VPN_GET_ORDER_ACTION);
				intent.putExtra(VPN_GET_ORDER_ID_DATA, idSecret[2]);
				intent.putExtra(VPN_GET_ORDER_TOKEN_DATA, idSecret[3]);
				LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
			}
		}
	}

	/**
	 * 屏蔽ip
	 * 
	 * @param ips
	 */
	public void blockIp(String... ips) {
		ICGVpnProxyManager.getInstance().addBlackList(ips);
	}

	/**
	 * 获取wifi是否切换
	 */
	public boolean changeWifiStatus() {
		boolean change = false;
		// This only evaluates while CHECK_WIFI_CHANGE == 1. After openProxy sets it to 0, this
		// always returns false and IS_CHANGE_WIFI is no longer recomputed.
		if (CHECK_WIFI_CHANGE == 1) {
			// Example: not in agent mode, initialized and proxy available gives true; any one of
			// these failing gives false.
			if (!IS_AGENT && Constants.IS_INIT && EnvironmentConfig.isProxyAvailable()) {
				IS_CHANGE_WIFI = true;
			} else {
				IS_CHANGE_WIFI = false;
			}
			change = IS_CHANGE_WIFI;
		}
		return change;
	}

	/**
	 * wifi切换之后开启流量代理
	 */
	public void openProxy() {
		// Cleared before the proxy is enabled, so changeWifiStatus is frozen from this call
		// onward.
		CHECK_WIFI_CHANGE = 0;
		// Unlike beginAgent, this path neither reports to the server nor starts the underlying
		// VPN.
		TrafficManager.getInstance().enableProxy();

	}

	/**
	 * 开启加速
	 */
	public void beginAgent() {
		System.out.println("mProxyStatus " + TrafficManager.proxyOn + " " + "SecondLib.checkNeedProxy:" + EnvironmentConfig.isProxyAvailable());
		// The first call after WebActivity sets FIRST_ACTIVE starts the proxy with no other checks
		// and clears the flag. Later calls start it only when not already in agent mode, the proxy
		// status is on and EnvironmentConfig reports that a proxy is available.
		if (WebActivity.FIRST_ACTIVE) {
			WebActivity.FIRST_ACTIVE = false;
			TrafficManager.getInstance().enableProxy();
			// enableProxy acts at once, while beginAgentVpn runs only in the report's success
			// callback.
			reportProxyStatus(1);
		} else {
			if (!IS_AGENT && TrafficManager.proxyOn && EnvironmentConfig.isProxyAvailable()) {
				TrafficManager.getInstance().enableProxy();
				reportProxyStatus(1);
			}
		}
	}

	/**
	 * 停止加速
	 */
	public void stopAgent() {
		// IS_AGENT is cleared right away, even though stopAgentVpn waits for a successful report.
		if (IS_AGENT && TrafficManager.proxyOn && EnvironmentConfig.isProxyAvailable()) {
			reportProxyStatus(0);
			TrafficManager.getInstance().disableProxy();
			IS_AGENT = false;
		}
	}

	// 设置前台服务通知
	public boolean setForeground(int id, Notification notification) {
		return ICGVpnProxyManager.getInstance().startForeground(id, notification);
	}

	// 开启代理
	public synchronized boolean setProxyPrepare(boolean isPrepare, String package_name, String app_name) throws VpnProxyException {
		try {
			return ICGVpnProxyManager.getInstance().setProxyPrepare(isPrepare, package_name, app_name);
		} catch (ICGProxyException e) {
			if (TextUtils.equals(e.getExceptionCode(), "10012")) {
				throw new VpnProxyException(EXCEPTION_OPEN_FAILED, e);
			} else if (TextUtils.equals(e.getExceptionCode(), "10013")) {
				throw new VpnProxyException(EXCEPTION_OPEN_UNKNOWN, e);
			} else if (TextUtils.equals(e.getExceptionCode(), "10011")) {
				throw new VpnProxyException(EXCEPTION_FAIL, e);
			} else if (TextUtils.equals(e.getExceptionCode(), "10014")) {
				// 身份错误
				throw new VpnProxyException(EXCEPTION_IDENTITY, e);
			} else {
				throw new VpnProxyException(EXCEPTION_PARAMS_ERROR, e);
			}
		}
	}

	/**
	 * 代理流量过渡界面
	 * 
	 * @param context
	 */
	public void startProxyWeb(Context context) {
		// A null context does nothing and throws nothing.
		if (context != null) {
			Intent intent = new Intent(context, WebActivity.class);
			context.startActivity(intent);
		}
	}

	// 重置webView
	public void resetWebView(WebView webView) {
		if (webView != null) {
			WebViewProxy.setWebViewProxy(webView, "", 0);
		}
	}

	// 通知接口
	public void queryNotification(Context context) {
		HttpClient.queryNotification(context);
	}

	public int getStage() {
		return ICGVpnProxyManager.getInstance().getManagerStage();
	}

	// 切换测试/线上环境, true 为测试环境
	public static void buildEnvirenment(boolean isTest) {
		if (isTest) {
			// 测试环境
			Constants.IS_LOG_ON = isTest;
			Constants.BASE_URL = "http://203.0.113.25:8091/";
			Constants.BASE_H5_URL = "http://h5-test.example/liuliangsdk/index.html#/index?appid=";
			Constants.DIANXIN_APP_ID = "YOUR_TEST_APP_ID";

		} else {
			// 线上环境
			Constants.IS_LOG_ON = isTest;
			Constants.DIANXIN_APP_ID = "YOUR_APP_ID";
			Constants.BASE_URL = "https://api.example/";
			Constants.BASE_H5_URL = "https://h5.example/index.html#/index?appid=";
		}

	}

	// 注册广播
	private void initBroadcast(Context context) {
		// A repeated init replaces the receiver, so the last one stops first.
		if (mVpnReceiver != null) {
			LocalBroadcastManager.getInstance(context).unregisterReceiver(mVpnReceiver);
		}
		// Turns each underlying action into this class's action, copying only the extras named
		// below.
		mVpnReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				Bundle bundle = intent.getExtras();
				Intent i;
				switch (action) {
				// 请求vpn授权
				case "com.cn21.flowcon.vpn.authorize.action":
					// The authorization intent is forwarded only when the bundle actually carries
					// one.
					if (null != bundle.getParcelable("vpn_data_auth_intent")) {
						i = new Intent(VPN_AUTHORIZE_ACTION);
						i.putExtra(AUTHORIZE_INTENT_DATA, (Parcelable) bundle.getParcelable("vpn_data_auth_intent"));
						LocalBroadcastManager.getInstance(context).sendBroadcast(i);

					}
					break;
				// 管理器状态
				case "com.cn21.flowcon.vpn.state.action":
					// Only the open stage changes local state; every stage value, open or not, is
					// still forwarded under VPN_STAGE_DATA.
					if (bundle.getInt("fc_vpn_stage") == VPN_STAGE_OPEN) {
						IS_AGENT = true;
					}
					i = new Intent(VPN_STAGE_ACTION);
					i.putExtra(VPN_STAGE_DATA, bundle.getInt("fc_vpn_stage"));
					LocalBroadcastManager.getInstance(context).sendBroadcast(i);
					break;
				// 流量
				case "com.cn21.flowcon.vpn.flow.action":
					// Flow and first-active actions are registered and received but not forwarded.
					break;
				case ACTION_FIRST_ACTIVE:
					break;
				// 管理器异常
				case "com.cn21.flowcon.vpn.exception.action":
					i = new Intent(VPN_EXCEPTION_ACTION);
					i.putExtra(VPN_EXCEPTION_DATA, bundle.getString("vpn_data_exception"));
					LocalBroadcastManager.getInstance(context).sendBroadcast(i);
					break;
				// 订单状态
				case "com.cn21.flowcon.vpn.order.action":
					// The app name is read as a Serializable and the other fields as String or
					// int, matching their types in the incoming bundle.
					i = new Intent(VPN_ORDER_ACTION);
					i.putExtra(VPN_ORDER_ID_DATA, bundle.getString("vpn_data_order_id"));
					i.putExtra(VPN__ORDER_APP_PACKAGE_DATA, bundle.getString("vpn_data_app_package"));
					i.putExtra(VPN_ORDER_APP_NAME_DATA, bundle.getSerializable("vpn_data_app_name"));
					i.putExtra(VPN_ORDER_STATUS_DATA, bundle.getInt("vpn_data_order_status"));
					i.putExtra(VPN_ORDER_EXCEPTION_DATA, bundle.getString("vpn_data_exception"));
					LocalBroadcastManager.getInstance(context).sendBroadcast(i);
					break;
				default:
					break;
				}
			}
		};

		// 注册自定义动作（receiver的action）的广播
		IntentFilter filter = new IntentFilter();
		// These six actions match the switch cases; LocalBroadcastManager delivers them only
		// within this process.
		filter.addAction("com.cn21.flowcon.vpn.authorize.action");
		filter.addAction("com.cn21.flowcon.vpn.state.action");
		filter.addAction("com.cn21.flowcon.vpn.order.action");
		filter.addAction("com.cn21.flowcon.vpn.exception.action");
		filter.addAction("com.cn21.flowcon.vpn.flow.action");
		filter.addAction(VpnProxyManager.ACTION_FIRST_ACTIVE);// 新手活动

		LocalBroadcastManager.getInstance(context).registerReceiver(mVpnReceiver, filter);

	}

	/**
	 * 开启或停止vpn代理的时候上报服务器状态--更新最新的流量状况
	 */
	private void reportProxyStatus(final int type) {
		// Type 1 means start and 0 means stop; the report uses Constants.PROXY_ORDER_ID and the
		// context stored by init.
		HttpClient.reportProxyStatus(Constants.PROXY_ORDER_ID, type, new RequestCallback() {
			@Override
			public void onSuccess() {
				LogUtils.logDebug("TimeTask-4-上报onSuccess");
				LogUtils.logDebug("onstartProxy-5-");
				// Only an exact 0 stops the VPN; any other value starts it.
				if (type == 0) {
					ICGVpnProxyManager.getInstance().stopAgentVpn();
				} else {
					ICGVpnProxyManager.getInstance().beginAgentVpn();
				}
				// 接口调用结束给一个广播 流量页面刷新用
				Intent intent = new Intent(REFLASH_ACTION);
				LocalBroadcastManager.getInstance(VpnProxyManager.context).sendBroadcast(intent);
			}

			@Override
			public void onFailure() {
				// On failure the underlying VPN is not toggled and no refresh broadcast is sent,
				// although TrafficManager's proxy was already changed by the caller.
				LogUtils.logDebug("TimeTask-5上报onFailure");
			}
		}, context);

	}

	// 获取id和密码
	public synchronized String[] getIdSecret(final Context context) {
		// The two-level array lets the anonymous Runnable store its result, since captured locals
		// cannot be reassigned.
		final String[][] results = new String[1][1];
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				results[0] = HttpClient.getIdSecret(context);

			}
		});
		try {
			thread.start();
			// join blocks the caller for the whole HTTP request. If it is interrupted first, the
			// initial one-element array holding null is returned.
			thread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return results[0];
	}

	public String getOpenId() {
		return ICGVpnProxyManager.getInstance().getOpenId();
	}

	/**
	 * Uses the same code-to-constant mapping as setProxyPrepare; this overload also sends a token.
	 */
	public synchronized String requestOrdersData(String dxClientId, String mToken) throws VpnProxyException {
		try {
			return ICGVpnProxyManager.getInstance().requestOrdersData(dxClientId, mToken);
		} catch (ICGProxyException e) {
			if (TextUtils.equals(e.getExceptionCode(), "10012")) {
				throw new VpnProxyException(EXCEPTION_OPEN_FAILED, e);
			} else if (TextUtils.equals(e.getExceptionCode(), "10013")) {
				throw new VpnProxyException(EXCEPTION_OPEN_UNKNOWN, e);
			} else if (TextUtils.equals(e.getExceptionCode(), "10011")) {
				throw new VpnProxyException(EXCEPTION_FAIL, e);
			} else if (TextUtils.equals(e.getExceptionCode(), "10014")) {
				// 身份错误
				throw new VpnProxyException(EXCEPTION_IDENTITY, e);
			} else {
				throw new VpnProxyException(EXCEPTION_PARAMS_ERROR, e);
			}
		}
	}

	/**
	 * Same mapping as the token overload, but without a token.
	 */
	public synchronized String requestOrdersData(String dxClientId) throws VpnProxyException {
		try {
			return ICGVpnProxyManager.getInstance().requestOrdersData(dxClientId);
		} catch (ICGProxyException e) {
			if (TextUtils.equals(e.getExceptionCode(), "10012")) {
				throw new VpnProxyException(EXCEPTION_OPEN_FAILED, e);
			} else if (TextUtils.equals(e.getExceptionCode(), "10013")) {
				throw new VpnProxyException(EXCEPTION_OPEN_UNKNOWN, e);
			} else if (TextUtils.equals(e.getExceptionCode(), "10011")) {
				throw new VpnProxyException(EXCEPTION_FAIL, e);
			} else if (TextUtils.equals(e.getExceptionCode(), "10014")) {
				// 身份错误
				throw new VpnProxyException(EXCEPTION_IDENTITY, e);
			} else {
				throw new VpnProxyException(EXCEPTION_PARAMS_ERROR, e);
			}
		}
	}

	/**
	 * The field is not nulled, so a later init will unregister this receiver again before it
	 * registers a new one.
	 */
	public void destroy() {
		if (mVpnReceiver != null) {
			LocalBroadcastManager.getInstance(context).unregisterReceiver(mVpnReceiver);
		}
	}

	// vpn请求授权广播
	public static final String VPN_AUTHORIZE_ACTION = "com.fenberix.vpnsdk.AUTHORIZE";
	public static final String AUTHORIZE_INTENT_DATA = "vpn.authorize";

	// vpn 管理器
	public static final String VPN_PROXY_MANAGER_ACTION = "com.fenberix.vpnsdk.manager";
	public static final String VPN_PROXY_MANAGER_INIT_DATA = "vpn.manager.data";
	public static final String VPN_PROXY_MANAGER_INIT_FIRST_DATA = "vpn.manager.data.first";

	// vpn 状态广播
	public static final String VPN_STAGE_ACTION = "com.fenberix.vpnsdk.STAGE";
	public static final String VPN_STAGE_DATA = "vpn.stage_data";
	/**
	 * Values carried in VPN_STAGE_DATA; only VPN_STAGE_OPEN is read in this class.
	 */
	public static final int VPN_STAGE_NO_ORDER = 3;
	public static final int VPN_STAGE_WIFI = 4;
	public static final int VPN_STAGE_OPEN = 5;
	public static final int VPN_STAGE_CLOSE = 6;

	// vpn 流量数据
	public static final String VPN_FLOW_DATA = "vpn.flow.data";
	public static final String VPN_FLOW_STATUS = "vpn.flow.status";
	public static final String VPN_DAY_USED_DATA = "vpn.flow.day";
	public static final String VPN_MONTH_REMAIN_DATA = "vpn.flow.month";
	public static final String VPN_FLOW_DATE = "vpn.flow.date";
	public static final String VPN_FLOW_LIST_DATA = "vpn.flow.list";
	public static final String VPN_FLOW_ACTION = "com.fenberix.vpnsdk.FLOW";
	public static final String VPN_FLOW_STATUS_ACTION = "vpn.flow.action";

	// vpn 异常信息
	public static final String VPN_EXCEPTION_DATA = "vpn.exception";
	public static final String VPN_EXCEPTION_ACTION = "com.fenberix.vpnsdk.EXCEPTION";
	// vpn 信息
	public static final String VPN__ORDER_APP_PACKAGE_DATA = "vpn.order.app.package";
	public static final String VPN_ORDER_APP_NAME_DATA = "vpn.order.app.name";
	public static final String VPN_ORDER_ID_DATA = "vpn.order.id";
	public static final String VPN_ORDER_STATUS_DATA = "vpn.order.status";
	public static final String VPN_ORDER_EXCEPTION_DATA = "vpn.order.exception";
	public static final String VPN_ORDER_ACTION = "com.fenberix.vpnsdk.ORDER";

	// vpn 调用获取orderId和token 返回值
	public static final String VPN_GET_ORDER_ID_DATA = "vpn.get.order.id";
	public static final String VPN_GET_ORDER_TOKEN_DATA = "vpn.get.order.token";
	/**
	 * Sent by init with the order id and token fetched from the server.
	 */
	public static final String VPN_GET_ORDER_ACTION = "com.fenberix.vpnsdk.GEt.ORDER";

	// 开启失败
	public static final String EXCEPTION_OPEN_FAILED = "1000";
	// 开启未知异常
	public static final String EXCEPTION_OPEN_UNKNOWN = "1001";
	// 失败
	public static final String EXCEPTION_FAIL = "1002";
	// 身份错误
	public static final String EXCEPTION_IDENTITY = "1003";

	// 参数错误
	public static final String EXCEPTION_PARAMS_ERROR = "1004";

	/**
	 * Listed in the receiver's filter but ignored in its switch.
	 */
	public static final String ACTION_FIRST_ACTIVE = "first.active";
	/**
	 * Sent after each successful status report so listeners can refresh.
	 */
	public static final String REFLASH_ACTION = "reflash.acion";

}
