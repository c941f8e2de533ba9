/*
 * Talks to a remote service by posting JSON bodies to endpoints under Constants.BASE_URL. It
 * fetches proxy order details from getOrderKey, sends stop requests and init reports, and polls
 * queryNotification. Parsed answers are written into static fields of Constants and into
 * TrafficManager.tag. They are then passed on through TrafficManager calls, in-process local
 * broadcasts or a listener. Every method shares one OkHttpClient, built on first use with a
 * 5-second connect timeout. The variants that call execute() block their caller, and Android does
 * not allow network calls on the main thread, so they must run on a worker thread.
 */
package com.prinodor.dxtraffic.http;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.prinodor.dxtraffic.core.TrafficManager;
import com.prinodor.dxtraffic.listener.ResultCallback;
import com.prinodor.dxtraffic.listener.TrafficListener;
import com.prinodor.dxtraffic.constants.Constants;
import com.prinodor.dxtraffic.util.JsonHelper;
import com.prinodor.dxtraffic.util.LogUtils;
import com.prinodor.dxtraffic.model.QueryNotificationResp;
import com.prinodor.dxtraffic.model.QueryOrderKeyResp;
import com.prinodor.dxtraffic.model.TrafficEvent;
import com.prinodor.dxtraffic.core.EnvironmentConfig;
import com.fenberix.vpnsdk.core.VpnProxyManager;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpClient {

	private static boolean mFirstCheck = true;
	/**
	 * Shared by every request method here; whichever method runs first builds it, and all later
	 * calls reuse it.
	 */
	private static OkHttpClient mOkHttpClient;
	/**
	 * Allows one retry of startCheckOrderAsync after a non-200 reply. Nothing shown sets it back
	 * to true, so at most one retry happens in the whole process, and an accepted answer uses it
	 * up as well.
	 */
	private static boolean mFirstCheckAsync = true;

	/**
	 * The request runs on OkHttp's own thread, so onResponse runs off the caller's thread. A
	 * result of 0 is always accepted, and 1 is accepted only when init is false. For example,
	 * init=true with result 1 goes to the else branch, which clears the proxy fields and
	 * dispatches status 12.
	 */
	public static void startCheckOrderAsync(final boolean init, final Context context) {
		if (mOkHttpClient == null) {
			mOkHttpClient = new OkHttpClient.Builder().connectTimeout(5000L, TimeUnit.MILLISECONDS).build();
		}
		RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JsonHelper.buildCheckJson(context));
		Request request = new Request.Builder().url(Constants.BASE_URL + "getOrderKey").post(body).build();
		Call call = mOkHttpClient.newCall(request);
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				// A timeout or connection failure is only printed. There is no retry, no status
				// dispatch, and mFirstCheckAsync stays unchanged.
				e.printStackTrace();
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// The body can be read only once, so it is kept as a string before any branch.
				String string = response.body().string();
				LogUtils.logDebug("startCheckOrderAsync-1-"+init+"-"+response.code());
				if (response.code() == 200) {
					QueryOrderKeyResp queryOrderKeyResp = JsonHelper.parseOrderKey(string);
					LogUtils.logDebug("startCheckOrderAsync-2-" + queryOrderKeyResp.toString());
					// Set before the result check, so a rejected answer still leaves the server
					// message in the tag.
					TrafficManager.tag = "代理状态：" + queryOrderKeyResp.getMsg();

					LogUtils.logDebug("startCheckOrderAsync-31-"+(queryOrderKeyResp.getResult() == 0)+"-"+(!init && queryOrderKeyResp.getResult() == 1));
					if (queryOrderKeyResp.getResult() == 0 || (!init && queryOrderKeyResp.getResult() == 1)) {
						// Clearing the flag here means a later non-200 reply will not trigger the
						// one retry.
						mFirstCheckAsync = false;
						LogUtils.logDebug("startCheckOrderAsync-32-");
							// When the key or the id is empty, nothing is stored and no status is
							// dispatched. The reject branch, by contrast, always dispatches 12.
							if (!TextUtils.isEmpty(queryOrderKeyResp.getOrderKey()) && !TextUtils.isEmpty(queryOrderKeyResp.getOrderId())) {
								Constants.PROXY_ORDER_ID = queryOrderKeyResp.getOrderId();
								Constants.PROXY_ORDER_KEY = queryOrderKeyResp.getOrderKey();
								Constants.PROXY_PACKGE_NAME = queryOrderKeyResp.getAppPackage();
								Constants.PROXY_ADDRESS = queryOrderKeyResp.getDomain();
								Constants.PROXY_PHONE = queryOrderKeyResp.getPhone();
								String port = queryOrderKeyResp.getPort();
								// The order fields above are stored whether or not
								// EnvironmentConfig reports a proxy. Only this branch turns the
								// proxy on, and the else branch only records a not-enabled status
								// text.
								if (EnvironmentConfig.isProxyAvailable()) {
									TrafficManager.tag = "代理状态：" + queryOrderKeyResp.getMsg() + " 代理地址:" + queryOrderKeyResp.getDomain() + "/" + queryOrderKeyResp.getPort() + "   本机号码:" + queryOrderKeyResp.getPhone();
									TrafficManager.getInstance().enableProxy();
								} else {
									TrafficManager.tag =  "代理状态：未开启 代理地址:" + queryOrderKeyResp.getDomain() + "/" + queryOrderKeyResp.getPort() + "   本机号码:" + queryOrderKeyResp.getPhone();
								}
								TrafficManager.getInstance().dispatchStatus(12, null);

								// The port is kept only if it is all digits: "8080" becomes 8080.
								// An empty value or "80a" leaves the earlier PROXY_PORT in place.
								if(!TextUtils.isEmpty(port) && TextUtils.isDigitsOnly(port)) {
									Constants.PROXY_PORT = Integer.valueOf(port);
								}
								
								LogUtils.logDebug("startCheckOrderAsync-4-" + queryOrderKeyResp.toString());

								// The order id and access token go out only when
								// VpnProxyManager.IS_AGENT is not true. LocalBroadcastManager
								// delivers them only to receivers in this app's process.
								if (VpnProxyManager.IS_AGENT != true) {
									Intent orderIntent = new Intent("com.fenberix.vpnsdk.GEt.ORDER");
									orderIntent.putExtra("vpn.get.order.id", queryOrderKeyResp.getOrderId());
									orderIntent.putExtra("vpn.get.order.token", queryOrderKeyResp.getAccessToken());
									LocalBroadcastManager.getInstance(context).sendBroadcast(orderIntent);

								}
							}

					} else {
						LogUtils.logDebug("startCheckOrderAsync-5-");
						// The reject path resets all six proxy fields, including PROXY_PHONE, to
						// empty or 0 before telling listeners through status 12.
						Constants.PROXY_ORDER_ID = "";
						Constants.PROXY_ORDER_KEY = "";
						Constants.PROXY_PACKGE_NAME = "";
						Constants.PROXY_ADDRESS = "";
						Constants.PROXY_PORT = 0;
						Constants.PROXY_PHONE = "";

						TrafficManager.getInstance().dispatchStatus(12, null);
					}
				} else {
					LogUtils.logDebug("startCheckOrderAsync-6-");
					// On the first non-200 reply the same request is sent again with the same init
					// and context. Because the flag is cleared first, a second failure stops
					// there.
					if (mFirstCheckAsync == true) {
						LogUtils.logDebug("startCheckOrderAsync-7-");
						mFirstCheckAsync = false;
						startCheckOrderAsync(init, context);
					}

				}

			}
		});
	}

	/**
	 * Blocking check that builds its body from TrafficManager.appContext, so that context has to
	 * be set before this call. It returns true only for HTTP 200 with a non-negative result and a
	 * non-empty key and id. Unlike the async version, it enables the proxy and broadcasts the
	 * order every time, with no IS_AGENT or EnvironmentConfig check.
	 */
	public static boolean startCheckOrder() {
		boolean isStart = false;
		if (mOkHttpClient == null) {
			mOkHttpClient = new OkHttpClient.Builder().connectTimeout(5000L, TimeUnit.MILLISECONDS).build();
		}
		RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JsonHelper.buildCheckJson(TrafficManager.appContext));
		Request request = new Request.Builder().url(Constants.BASE_URL + "getOrderKey").post(body).build();
		Call call = mOkHttpClient.newCall(request);
		try {
			// Blocks until the reply arrives. An IOException, such as a connect timeout after 5 s,
			// is caught below and the method returns false.
			Response response = call.execute();
			String string = response.body().string();
			LogUtils.logDebug("startCheckOrder-1-"+response.code());
			if (response.code() == 200) {
				QueryOrderKeyResp queryOrderKeyResp = JsonHelper.parseOrderKey(string);
				LogUtils.logDebug("startCheckOrder-2-"+queryOrderKeyResp.toString());
				// Any non-negative result is accepted here. Result 1 passes even in cases where
				// startCheckOrderAsync with init=true would reject it.
				if (queryOrderKeyResp.getResult() >= 0) {
						if (!TextUtils.isEmpty(queryOrderKeyResp.getOrderKey()) && !TextUtils.isEmpty(queryOrderKeyResp.getOrderId())) {
							Constants.PROXY_ORDER_ID = queryOrderKeyResp.getOrderId();
							Constants.PROXY_ORDER_KEY = queryOrderKeyResp.getOrderKey();
							Constants.PROXY_PACKGE_NAME = queryOrderKeyResp.getAppPackage();
							Constants.PROXY_ADDRESS = queryOrderKeyResp.getDomain();
							Constants.PROXY_PHONE = queryOrderKeyResp.getPhone();
							Intent orderIntent = new Intent("com.fenberix.vpnsdk.GEt.ORDER");
							orderIntent.putExtra("vpn.get.order.id", queryOrderKeyResp.getOrderId());
							orderIntent.putExtra("vpn.get.order.token", queryOrderKeyResp.getAccessToken());
							LocalBroadcastManager.getInstance(TrafficManager.appContext).sendBroadcast(orderIntent);
							String port = queryOrderKeyResp.getPort();

							// This tag has no status-message prefix, unlike the one the async path
							// writes.
							TrafficManager.tag = "代理地址:" + queryOrderKeyResp.getDomain() + "/" + queryOrderKeyResp.getPort() + "   本机号码:" + queryOrderKeyResp.getPhone();
							TrafficManager.getInstance().enableProxy();
							if(!TextUtils.isEmpty(port) && TextUtils.isDigitsOnly(port)) {
								Constants.PROXY_PORT = Integer.valueOf(port);
							}

							isStart = true;
						}


				} else {
					// A negative result clears five fields. PROXY_PHONE keeps its old value, and
					// the method returns false.
					LogUtils.logDebug("startCheckOrder-3-"+queryOrderKeyResp.toString());
					Constants.PROXY_ORDER_ID = "";
					Constants.PROXY_ORDER_KEY = "";
					Constants.PROXY_PACKGE_NAME = "";
					Constants.PROXY_ADDRESS = "";
					Constants.PROXY_PORT = 0;
				}

			}
		}catch (IOException e){
			e.printStackTrace();
		}
		
		return isStart;
	}

	/**
	 * Same request and acceptance rule as the no-argument version, but it uses the given context
	 * and also stores ACCESS_TOKEN. What it does next depends on Constants.IS_INIT. It returns
	 * true once the key and id are stored, even when IS_INIT and IS_AGENT are both true and
	 * nothing is enabled or broadcast.
	 */
	public static boolean startCheckOrder(Context context) {
		boolean isStart = false;
		if (mOkHttpClient == null) {
			mOkHttpClient = new OkHttpClient.Builder().connectTimeout(5000L, TimeUnit.MILLISECONDS).build();
		}
		RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JsonHelper.buildCheckJson(context));
		Request request = new Request.Builder().url(Constants.BASE_URL + "getOrderKey").post(body).build();
		Call call = mOkHttpClient.newCall(request);
		try {
			Response response = call.execute();
			String string = response.body().string();
			LogUtils.logDebug("startCheckOrder-1-"+response.code());
			if (response.code() == 200) {
				QueryOrderKeyResp queryOrderKeyResp = JsonHelper.parseOrderKey(string);
				LogUtils.logDebug("startCheckOrder-2-"+queryOrderKeyResp.toString());
				if (queryOrderKeyResp.getResult() >= 0) {
						if (!TextUtils.isEmpty(queryOrderKeyResp.getOrderKey()) && !TextUtils.isEmpty(queryOrderKeyResp.getOrderId())) {
							Constants.PROXY_ORDER_ID = queryOrderKeyResp.getOrderId();
							Constants.PROXY_ORDER_KEY = queryOrderKeyResp.getOrderKey();
							Constants.PROXY_PACKGE_NAME = queryOrderKeyResp.getAppPackage();
							Constants.PROXY_ADDRESS = queryOrderKeyResp.getDomain();
							Constants.PROXY_PHONE = queryOrderKeyResp.getPhone();
							Constants.ACCESS_TOKEN = queryOrderKeyResp.getAccessToken();
							// With IS_INIT true, this method turns the proxy on itself, but only
							// outside agent mode. Otherwise it only broadcasts the manager action
							// with a true flag and leaves enabling to whoever receives that
							// broadcast.
							if (Constants.IS_INIT == true) {
								//非代理模式
								if (VpnProxyManager.IS_AGENT != true) {
									TrafficManager.getInstance().enableProxy();
									Intent orderIntent = new Intent("com.fenberix.vpnsdk.GEt.ORDER");
									orderIntent.putExtra("vpn.get.order.id", queryOrderKeyResp.getOrderId());
									orderIntent.putExtra("vpn.get.order.token", queryOrderKeyResp.getAccessToken());
									LocalBroadcastManager.getInstance(context).sendBroadcast(orderIntent);
								}
							} else {
								//广播通知开启代理
								Intent intent = new Intent("com.fenberix.vpnsdk.manager");
								intent.putExtra("vpn.manager.data",true);
								LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
							}

							String port = queryOrderKeyResp.getPort();
							TrafficManager.tag = "代理地址:" + queryOrderKeyResp.getDomain() + "/" + queryOrderKeyResp.getPort() + "   本机号码:" + queryOrderKeyResp.getPhone();
							// Stored after the broadcasts above, so a receiver that reads
							// PROXY_PORT right away may still see the earlier value.
							if(!TextUtils.isEmpty(port) && TextUtils.isDigitsOnly(port)) {
								Constants.PROXY_PORT = Integer.valueOf(port);
							}

							isStart = true;
						}


				} else {
					LogUtils.logDebug("startCheckOrder-3-"+queryOrderKeyResp.toString());
					Constants.PROXY_ORDER_ID = "";
					Constants.PROXY_ORDER_KEY = "";
					Constants.PROXY_PACKGE_NAME = "";
					Constants.PROXY_ADDRESS = "";
					Constants.PROXY_PORT = 0;
				}
			}
		}catch (IOException e){
			e.printStackTrace();
		}

		return isStart;
	}

	/**
	 * 停止代理的请求
	 * 
	 * @param type
	 * @param listener
	 */
	public static void reportProxyStatus(final String orderid,final int type,  final ResultCallback listener, final Context context) {
		
		// Each call starts a new thread so the caller does not block. onSuccess and onFailure are
		// therefore called on that worker thread, not on the caller's thread.
		new Thread() {
			@Override
			public void run() {
				super.run();
				if (mOkHttpClient == null) {
					mOkHttpClient = new OkHttpClient.Builder().connectTimeout(5000L, TimeUnit.MILLISECONDS).build();
				}
				// The body is built from the order id, the stop type and the context.
				RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JsonHelper.buildStopServiceJson(orderid, type, context));
				Request request = new Request.Builder().url(Constants.BASE_URL + "stopService").post(body).build();
				Call call = mOkHttpClient.newCall(request);
				try{
					Response response = call.execute();
					String resultStr = response.body().string();
					//返回结果
					LogUtils.logDebug("reportProxyStatus-" +resultStr);
					if (response.code() == 200) {
						// onSuccess needs both HTTP 200 and a parsed result of 0. Any other code
						// or result calls neither callback. Any exception, including a parse
						// failure, calls onFailure.
						if (JsonHelper.parseBaseResponse(resultStr).getResult() == 0 && listener != null) {
							listener.onSuccess();
						}
					}
					
				} catch (Exception e) {
					e.printStackTrace();
					if (listener != null) {
						listener.onFailure();
					}
					
				}
			};
		}.start();

	}

	/**
	 * 上报初始化信息
	 * 
	 * @param context
	 */

	public static void initReport(final Context context) {

		// Fire-and-forget: the caller gets no result, and both failures and replies are only
		// logged.
		if (mOkHttpClient == null) {
			mOkHttpClient = new OkHttpClient.Builder().connectTimeout(5000L, TimeUnit.MILLISECONDS).build();
		}
		RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JsonHelper.buildInitReportJson(context));
		Request request = new Request.Builder().url(Constants.BASE_URL + "app/init").post(body).build();
		Call call = mOkHttpClient.newCall(request);
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				e.printStackTrace();
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// The reply is logged for any HTTP code; neither the status nor the content is
				// checked.
				String resultStr = response.body().string();
				LogUtils.logDebug("initReport-2-"+resultStr);

			}
		});

	}
	
	
	
	
	/**
	 * 上报查询状态
	 * @param distributeResultListener
	 */

	public static void queryNotification(final TrafficListener distributeResultListener) {
        // Uses TrafficManager.appContext and the silent body builder. On HTTP 200 it passes the
        // parsed balance to the listener as status 13 on OkHttp's thread. The listener is called
        // with no null check, and non-200 replies or failures never reach it.
        LogUtils.logDebug("queryNotification1");
		if (mOkHttpClient == null) {
			mOkHttpClient = new OkHttpClient.Builder().connectTimeout(5000L, TimeUnit.MILLISECONDS).build();
		}
		RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JsonHelper.buildCheckJsonSilent(TrafficManager.appContext));
		Request request = new Request.Builder().url(Constants.BASE_URL + "queryNotification").post(body).build();
		Call call = mOkHttpClient.newCall(request);
        LogUtils.logDebug("queryNotification2");
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
                //查询失败
                LogUtils.logDebug("queryNotification" + e.getMessage());
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				String resultStr = response.body().string();
                LogUtils.logDebug("queryNotification-1--"+resultStr);
				if(response.code() == 200) {
					QueryNotificationResp notificationResp = JsonHelper.parseFlowBalance(resultStr);

                    // Field mapping: reservedText holds the end time, reservedInt1 the status, and
                    // reservedInt2 the flow balance.
                    TrafficEvent trafficEvent = new TrafficEvent();
                    trafficEvent.reservedText  = notificationResp.getEndTime();
                    trafficEvent.reservedInt1 = notificationResp.getStatus();
                    trafficEvent.reservedInt2 = notificationResp.getFlowBalance();
                    distributeResultListener.onStatusChanged(13, trafficEvent);
                    LogUtils.logDebug("queryNotification-2-" + notificationResp.toString());

				}
			}
		});

	}



	/**
	 * Sends the same query as the listener version, but on HTTP 200 it reports the result as a
	 * local broadcast instead of a callback.
	 */
	public static void queryNotification(final Context context) {
		LogUtils.logDebug("queryNotification1");
		if (mOkHttpClient == null) {
			mOkHttpClient = new OkHttpClient.Builder().connectTimeout(5000L, TimeUnit.MILLISECONDS).build();
		}
		RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JsonHelper.buildCheckJsonSilent(context));
		Request request = new Request.Builder().url(Constants.BASE_URL + "queryNotification").post(body).build();
		Call call = mOkHttpClient.newCall(request);
		LogUtils.logDebug("queryNotification2");
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				//查询失败
				LogUtils.logDebug("queryNotification" + e.getMessage());
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				String resultStr = response.body().string();
				LogUtils.logDebug("queryNotification-1--"+resultStr);
				if(response.code() == 200) {
					QueryNotificationResp notificationResp = JsonHelper.parseFlowBalance(resultStr);

					// Receivers read the balance, end time and status under these three extra
					// keys.
					Intent intent = new Intent("vpn.flow.action");
					intent.putExtra("vpn.flow.data",notificationResp.getFlowBalance());
					intent.putExtra("vpn.flow.date",notificationResp.getEndTime());
					intent.putExtra("vpn.flow.status",notificationResp.getStatus());

					LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
					LogUtils.logDebug("queryNotification-2-" + notificationResp.toString());

				}
			}
		});

	}
	/**
	 * 获取机器ID和秘钥
	 * @param context
	 * @return
     */
	public static synchronized String[] getIdSecret(Context context){
        //idSecretToken[0] == （机器ID） idSecretToken[1] == （秘钥） idSecretToken[2] == （登录返回ＩＤ） idSecretToken[3] == （登陆返回Token）
		String[] idSecretToken = new String[4];
		// The method is static synchronized, so it locks on HttpClient.class and concurrent
		// getIdSecret calls run one at a time. Other methods here do not take that lock. Slot 0
		// starts as "", which lets a caller test it for empty on every path, while slots 1 to 3
		// stay null unless filled.
		idSecretToken[0] = "";
		if (mOkHttpClient == null) {
			mOkHttpClient = new OkHttpClient.Builder().connectTimeout(5000L, TimeUnit.MILLISECONDS).build();
		}
		RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JsonHelper.buildCheckJson(context));
		Request request = new Request.Builder().url(Constants.BASE_URL + "getOrderKey").post(body).build();
		Call call = mOkHttpClient.newCall(request);
		try {
			Response response = call.execute();
			String string = response.body().string();
			LogUtils.logDebug("startCheckOrder-1-"+response.code());
			if (response.code() == 200) {
				QueryOrderKeyResp queryOrderKeyResp = JsonHelper.parseOrderKey(string);
				LogUtils.logDebug("startCheckOrder-2-"+queryOrderKeyResp.toString());
				if (queryOrderKeyResp.getResult() >= 0) {
					// appId and appSecret must both be non-empty, or the array comes back with
					// slot 0 as "" and the rest null.
					if (!TextUtils.isEmpty(queryOrderKeyResp.getAppId()) && !TextUtils.isEmpty(queryOrderKeyResp.getAppSecret())) {

						idSecretToken[0] = queryOrderKeyResp.getAppId();
						idSecretToken[1] = queryOrderKeyResp.getAppSecret();

						// Slots 2 and 3 are filled only when accessToken and the order id are both
						// present. Otherwise they stay null even though slots 0 and 1 are set.
						if(!TextUtils.isEmpty(queryOrderKeyResp.getAccessToken()) && !TextUtils.isEmpty(queryOrderKeyResp.getOrderId())) {
							idSecretToken[2] = queryOrderKeyResp.getOrderId();
							idSecretToken[3] = queryOrderKeyResp.getAccessToken();
						}

						// These fields are written whenever appId and appSecret exist, even if the
						// order id or key is empty. startCheckOrder, by contrast, requires both.
						// PROXY_PORT is not updated on this path.
						Constants.PROXY_ORDER_ID = queryOrderKeyResp.getOrderId();
						Constants.PROXY_ORDER_KEY = queryOrderKeyResp.getOrderKey();
						Constants.PROXY_PACKGE_NAME = queryOrderKeyResp.getAppPackage();
						Constants.PROXY_ADDRESS = queryOrderKeyResp.getDomain();
						Constants.PROXY_PHONE = queryOrderKeyResp.getPhone();
						Constants.ACCESS_TOKEN = queryOrderKeyResp.getAccessToken();
					}


				} else {
					// After clearing, the array still comes back with slot 0 as "" and the other
					// slots null.
					LogUtils.logDebug("startCheckOrder-3-"+queryOrderKeyResp.toString());
					Constants.PROXY_ORDER_ID = "";
					Constants.PROXY_ORDER_KEY = "";
					Constants.PROXY_PACKGE_NAME = "";
					Constants.PROXY_ADDRESS = "";
					Constants.PROXY_PORT = 0;
				}
			}
		}catch (IOException e){
			// A network failure returns the same default array as a rejected or non-200 reply, so
			// callers cannot tell these cases apart.
			e.printStackTrace();
		}

		return idSecretToken;
	}
}
