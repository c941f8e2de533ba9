/*
 * Stand-in for the WSPX carrier-proxy SDK (outside code; a carrier's proxy service is not
 * rebuilt). It answers from its own state: it is available once a listener is registered; an
 * order placed on its order page (TMWebView) enables traffic through the proxy and starts its
 * service (reported as not paused); clearWspxOrderStatus drops the order. The pages' order and check buttons call the
 * listener, with the bytes the pages have served as the traffic figure.
 */
package com.tm.sdk.proxy;

public class Proxy {
	public static final int SERVICE_STOPPED = 0;
	public static final int SERVICE_RUNNING = 1;
	public static final int WSPX_NOT_ORDERED = 0;
	public static final int WSPX_ORDERED = 1;
	/** The traffic, in bytes, past which a check raises the real-time traffic alert. */
	public static final long TRAFFIC_ALERT_BYTES = 64 * 1024;

	private static TMCPListener listener;
	private static boolean ordered = false;
	private static long traffic = 0;

	public static void setTMCPListener(TMCPListener tmcpListener) {
		listener = tmcpListener;
	}

	public static boolean isWspxAvailable() {
		return listener != null;
	}

	public static boolean isTrafficEnabled() {
		return ordered;
	}

	public static boolean isProxyHealth() {
		return ordered && listener != null;
	}

	public static int getServiceStatus() {
		return ordered ? SERVICE_RUNNING : SERVICE_STOPPED;
	}

	public static int getWspxStatus() {
		return ordered ? WSPX_ORDERED : WSPX_NOT_ORDERED;
	}

	public static void clearWspxOrderStatus() {
		ordered = false;
		traffic = 0;
	}

	public static synchronized void served(long bytes) {
		traffic += bytes;
	}

	/** The order page's button. */
	public static void order() {
		ordered = true;
		if (listener != null) {
			listener.onOrderCheckCallback(getWspxStatus());
			listener.onServiceStatusChanged(false);
			listener.onProxyDetected(!isProxyHealth());
			listener.onWspxEventCallback("ordered");
		}
	}

	/** The check button: privilege, order and traffic as they stand. */
	public static void check() {
		if (listener != null) {
			listener.onCheckPrivilegeCallback(ordered ? "privileged" : "none");
			listener.onOrderCheckCallback(getWspxStatus());
			listener.onQueryRealTimeTrafficCallBack(String.valueOf(traffic));
			if (traffic > TRAFFIC_ALERT_BYTES) {
				listener.onRealtimeTrafficAlert(String.valueOf(traffic));
			}
		}
	}
}
