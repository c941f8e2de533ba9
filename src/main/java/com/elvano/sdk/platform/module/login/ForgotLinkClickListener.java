package com.elvano.sdk.platform.module.login;

import android.view.View;

import com.elvano.sdk.platform.module.forgot.ForgotManager;

class ForgotLinkClickListener implements View.OnClickListener {

	final AccountModel model;

	ForgotLinkClickListener(AccountModel model) {
		this.model = model;
	}

	@Override
	public void onClick(View v) {
		// The forgot link: finds the password of the account typed; AccountModel, named here, is
		// where Back returns, so this string must match that class.
		ForgotManager.getInstance().startAccount(model.activity, model.accountView.getAccount(),
				"com.elvano.sdk.platform.module.login.AccountModel", true);
		this.model.activity.finish();
	}

}
