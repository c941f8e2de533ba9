/*
 * Handles the server reply to the set-new-password request. A null or failed reply only shows a
 * toast and leaves the page open. A successful one shows a toast, logs the flow's stats event and
 * finishes the page; in the recovery flow it first opens the page recorded by
 * ForgotManager.startAccount.
 */
package com.elvano.sdk.platform.module.forgot;

import android.app.Activity;
import android.content.Context;

import com.elvano.sdk.platform.callback.ProgressRequestCallback;
import com.elvano.sdk.platform.common.util.StatsUtils;
import com.elvano.sdk.platform.common.util.ToastUtil;
import com.elvano.sdk.platform.module.UiManager;
import com.elvano.sdk.platform.module.base.response.BaseResponse;

class SetPasswordCallback extends ProgressRequestCallback {

	final ForgotManager manager;
	final Activity activity;
	final boolean upgrade;
	SetPasswordCallback(ForgotManager manager, Context context, Activity activity, boolean upgrade) {
		super(context);
		this.manager = manager;
		this.activity = activity;
		this.upgrade = upgrade;
	}
	
	public void handleResponse(BaseResponse result) {
		// The base class's success handling runs before the result is examined.
		super.onSuccess(result);
		if (result == null) {
			ToastUtil.show(activity, "服务器返回数据异常");
		} else if (result.isSuccess()) {
			ToastUtil.show(activity, "密码修改成功");
			if (upgrade) {
				StatsUtils.logEvent(activity, "修改密码成功", "success");
			} else {
				StatsUtils.logEvent(activity, "完成修改", "retrisuccess");
				// back to the page the finding started from, to log in with the new password
				UiManager.getInstance().open(activity, manager.getBackModel());
			}
			
			activity.finish();
		} else {
			// The server's description is shown as is, and the page stays open for another try.
			ToastUtil.show(activity, result.getDesc());
		}

	}
	
	@Override
	public void onSuccess(Object result) {
		// The cast throws ClassCastException if the reply is not a BaseResponse; a null reply
		// passes the cast and reaches the null branch.
		handleResponse((BaseResponse)result);
	}
}
