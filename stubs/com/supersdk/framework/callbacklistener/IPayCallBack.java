/* Stand-in for the SuperSDK sign-in and billing SDK (outside code, not rebuilt). */
package com.supersdk.framework.callbacklistener;

public interface IPayCallBack {
	void OnFinished(int code, String msg);

	void OnGetOrderIdSuccess(int code, String msg, String orderId);
}
