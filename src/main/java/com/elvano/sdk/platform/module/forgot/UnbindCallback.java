/*
 * Connects the unbind page's dial button to ForgotManager.dial, passing the model's activity and
 * its service phone number.
 */
package com.elvano.sdk.platform.module.forgot;

import com.elvano.sdk.platform.module.forgot.view.UnbindListener;

class UnbindCallback implements UnbindListener {

	final ForgotUnbindModel model;

	UnbindCallback(ForgotUnbindModel model) {
		this.model = model;
	}

	@Override
	public void onDial() {
		ForgotManager.getInstance().dial(model.activity, model.servicePhone);
	}
}
