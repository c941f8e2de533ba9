/*
 * Receives the result of the mobile-code verification request and hands it to the owning
 * SendCodeModel, which decides what happens next.
 */
package com.elvano.sdk.platform.module.base.sendcode;

import com.elvano.sdk.platform.common.util.DeviceUtil;
import com.elvano.sdk.platform.module.base.MobileCodeKey;

class MobileCodeKeyCallback extends SendCodeCallback<MobileCodeKey> {
	

	final SendCodeModel model;

	MobileCodeKeyCallback(SendCodeModel model) {
		this.model = model;
	}

	/**
	 * The base error handling runs first, then the model is told verification failed;
	 * ForgotCaptchaModel logs a failure event from that hook.
	 */
	@Override
	public void onError(int code) {
		super.onError(code);
		model.onVerifyFailed();
	}

	@Override
	public void onSuccess(MobileCodeKey key) {
		// The keyboard is hidden before the model moves on, because the model may open the next
		// page and finish this one.
		DeviceUtil.hideKeyboard(model.activity);
		model.onMobileCodeKey(key);
	}
}
