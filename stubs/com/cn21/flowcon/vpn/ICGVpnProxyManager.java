/*
 * Stand-in for the outside VPN engine (com.cn21.flowcon.vpn), a device-level service that is not
 * rebuilt here. It keeps the members VpnProxyManager calls and the engine's state: the identity
 * from init, the order it was handed (a user token, which becomes the openId, and an order id)
 * and the stage. It reports in the in-process broadcasts VpnProxyManager listens for: the stage
 * (3 no order, 4 on Wi-Fi, 5 open, 6 closed), each order it takes, the VPN consent it still needs
 * (Android's VpnService.prepare) and each failure. Failures: a call before init, or without an
 * identity from init, is 10011; an order request without a user (no token, no openId) is 10014;
 * a prepare without an order is 10012.
 */
package com.cn21.flowcon.vpn;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.VpnService;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.cn21.common.util.NetUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ICGVpnProxyManager {
	private static ICGVpnProxyManager instance;
	private Context context;
	private String id;
	private String secret;
	private String openId;
	private String orderId;
	private int stage;
	private final List<String> blackList = new ArrayList<String>();

	public static synchronized ICGVpnProxyManager getInstance() {
		if (instance == null) {
			instance = new ICGVpnProxyManager();
		}
		return instance;
	}

	/** A new identity starts the engine afresh: no order, no stage. */
	public synchronized void init(Context context, String id, String secret, String clientSecret, int appId, boolean debug) {
		this.context = context.getApplicationContext();
		this.id = id;
		this.secret = secret;
		openId = null;
		orderId = null;
		stage = 0;
	}

	/** Addresses the VPN leaves out of its tunnel. */
	public synchronized void addBlackList(String... ips) {
		blackList.addAll(Arrays.asList(ips));
	}

	/** Shows the VPN's foreground notification; false before init. */
	public boolean startForeground(int notificationId, Notification notification) {
		if (context == null) {
			return false;
		}
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(notificationId, notification);
		return true;
	}

	public synchronized boolean setProxyPrepare(boolean isPrepare, String packageName, String appName) throws ICGProxyException {
		checkIdentity();
		if (isPrepare && openId == null) {
			throw fail("10012");
		}
		return isPrepare;
	}

	/** Takes the user's order: the token identifies the user. Answers the order as JSON. */
	public synchronized String requestOrdersData(String token, String orderId) throws ICGProxyException {
		checkIdentity();
		if (TextUtils.isEmpty(token)) {
			throw fail("10014");
		}
		openId = token;
		this.orderId = orderId;
		Intent order = new Intent("com.cn21.flowcon.vpn.order.action");
		order.putExtra("vpn_data_order_id", orderId);
		order.putExtra("vpn_data_app_package", context.getPackageName());
		order.putExtra("vpn_data_app_name", context.getApplicationInfo().loadLabel(context.getPackageManager()).toString());
		order.putExtra("vpn_data_order_status", 1);
		send(order);
		return order();
	}

	/** The order of the user the engine already knows. */
	public synchronized String requestOrdersData(String clientId) throws ICGProxyException {
		checkIdentity();
		if (openId == null) {
			throw fail("10014");
		}
		return order();
	}

	public String getOpenId() {
		return openId;
	}

	public int getManagerStage() {
		return stage;
	}

	public synchronized void beginAgentVpn() {
		if (context == null) {
			throw new IllegalStateException("VPN engine not initialised");
		}
		Intent consent = VpnService.prepare(context);
		if (openId == null) {
			stage(3);
		} else if (NetUtil.isWifiConnected(context)) {
			stage(4);
		} else if (consent != null) {
			send(new Intent("com.cn21.flowcon.vpn.authorize.action").putExtra("vpn_data_auth_intent", consent));
		} else {
			stage(5);
		}
	}

	public synchronized void stopAgentVpn() {
		if (context == null) {
			throw new IllegalStateException("VPN engine not initialised");
		}
		stage(6);
	}

	private void checkIdentity() throws ICGProxyException {
		if (TextUtils.isEmpty(id) || TextUtils.isEmpty(secret)) {
			throw fail("10011");
		}
	}

	private String order() {
		try {
			return new JSONObject().put("orderId", orderId).put("openId", openId).put("engineId", id).toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	private void stage(int stage) {
		this.stage = stage;
		send(new Intent("com.cn21.flowcon.vpn.state.action").putExtra("fc_vpn_stage", stage));
	}

	/** Reports the failure to the listeners as well as to the caller. */
	private ICGProxyException fail(String code) {
		send(new Intent("com.cn21.flowcon.vpn.exception.action").putExtra("vpn_data_exception", code));
		return new ICGProxyException(code);
	}

	private void send(Intent intent) {
		if (context != null) {
			LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
		}
	}
}
