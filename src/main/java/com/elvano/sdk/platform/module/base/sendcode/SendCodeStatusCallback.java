/*
 * Handles the reply to a send-code request. On success it keeps the returned session id on the
 * model and records when the code was sent; on either failure path it switches the view to status
 * 3.
 */
package com.elvano.sdk.platform.module.base.sendcode;

import com.elvano.sdk.platform.common.util.PrefsUtils;
import com.elvano.sdk.platform.common.util.ToastUtil;
import com.elvano.sdk.platform.module.base.AccountStatus;

class SendCodeStatusCallback extends SendCodeCallback<AccountStatus> {
	

	final SendCodeModel model;

	SendCodeStatusCallback(SendCodeModel model) {
		this.model = model;
	}

	/**
	 * Neither error override calls the base handler; both only switch the view to status 3.
	 */
	@Override
	public void onError(int code) {
		model.view.setStatus(3);
	}


	@Override
	public void onErrorMessage(int code, String message) {
		model.view.setStatus(3);
	}
	
	@Override
	public void onSuccess(AccountStatus status) {
		
		// The session id stays on the model because later steps, such as
		// ForgotCaptchaModel.onMobileCodeKey, pass it on to the set-password page.
		model.sessionId = status.getSessionId();
		// no session id means the daily SMS limit was reached
		if (model.sessionId == null) {
			ToastUtil.show(model.activity, "超过短信最大发送次数10次");
			model.view.setStatus(3);
			// Code 14 is the one ForgotCaptchaModel.onError logs as its first kind of verification
			// failure.
			model.onError(14);
		} else {
			// Stores the send time in whole seconds under a key ending in the model type, so with
			// type 3 the key is captcha_time3.
			PrefsUtils.put(model.activity, "captcha_time" + model.type, System.currentTimeMillis() / 1000, true);
			model.view.setStatus(2);
		}
	}
}
