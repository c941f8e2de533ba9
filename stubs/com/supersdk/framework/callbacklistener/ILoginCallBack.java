/* Stand-in for the SuperSDK sign-in and billing SDK (outside code, not rebuilt). */
package com.supersdk.framework.callbacklistener;

public interface ILoginCallBack {
	void onFinished(String msg, int code);
}
