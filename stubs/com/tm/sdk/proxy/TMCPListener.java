/* Stand-in for the WSPX carrier-proxy SDK (outside code, not rebuilt): its callbacks. */
package com.tm.sdk.proxy;

public interface TMCPListener {
	void onCheckPrivilegeCallback(String content);

	void onOrderCheckCallback(int id);

	void onProxyDetected(boolean iserror);

	void onQueryRealTimeTrafficCallBack(String content);

	void onRealtimeTrafficAlert(String content);

	void onServiceStatusChanged(boolean status);

	void onSimStatusCheckCallback(int simStatus);

	void onWspxEventCallback(String content);
}
