/*
 * Checks the account typed on the forgot-password input page and starts the server check, whose
 * reply AccountCheckCallback handles.
 */
package com.elvano.sdk.platform.module.forgot;

import android.text.TextUtils;

import com.elvano.sdk.platform.common.util.ErrorReporter;
import com.elvano.sdk.platform.common.util.StatsUtils;
import com.elvano.sdk.platform.common.util.ToastUtil;
import com.elvano.sdk.platform.module.forgot.view.AccountInputListener;
import com.elvano.sdk.platform.module.regist.AccountService;

class AccountInputCallback extends AccountInputListener {

	final ForgotAccountModel model;

	AccountInputCallback(ForgotAccountModel model) {
		this.model = model;
	}


	@Override
	public void onSubmit(String account) {

		// A null or empty account is rejected locally with a toast and an error report using code
		// 4, and no request is sent.
		if (TextUtils.isEmpty(account)) {
			ToastUtil.show(model.activity, "请输入示例账号");
			ErrorReporter.report(model.activity, "YZSDK_AccountFailed", "账号不合法", 0, "请输入示例账号", 4);
		} else {
			StatsUtils.logEvent(model.activity, "提交手机号", "nextstep");
			// Passing this lets the check callback reach the model's activity to show toasts,
			// start the next page and finish this one.
			AccountService.getInstance().checkAccount(model.activity, account, new AccountCheckCallback(this, account));
		}
	}
}
