/*
 * Takes the password entered on the set-password page and, when a session id is present, asks
 * ForgotManager to submit it with the page's mobile, code key and upgrade flag.
 */
package com.elvano.sdk.platform.module.forgot;

import android.text.TextUtils;

import com.elvano.sdk.platform.common.util.ToastUtil;
import com.elvano.sdk.platform.module.forgot.view.PasswordInputListener;

class PasswordInputCallback implements PasswordInputListener {

	final ForgotSetPwdModel model;

	PasswordInputCallback(ForgotSetPwdModel model) {
		this.model = model;
	}

	@Override
	public void onInput(String password) {
		// Without a session id no request is sent; the toast asks the user to go back and get a
		// new code.
		if (TextUtils.isEmpty(model.sessionId)) {
			ToastUtil.show(model.activity, "参数有误，请返回重新获取验证码");
		} else {
			ForgotManager.getInstance().setNewPassword(model.activity, model.mobile, password, model.mobileCodeKey, model.sessionId, model.upgrade);
		}
	}
}
