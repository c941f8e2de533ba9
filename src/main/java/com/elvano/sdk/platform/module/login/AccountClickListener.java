package com.elvano.sdk.platform.module.login;

import android.view.View;

import com.elvano.sdk.platform.module.UiManager;

class AccountClickListener implements View.OnClickListener {

	final AccountModel account;

	AccountClickListener(AccountModel account) {
		this.account = account;
	}

	@Override
	public void onClick(View v) {
		// Registers AccountModel by its class name before finishing, so this string must match
		// that class.
		UiManager.getInstance().register(account.activity.getApplicationContext(),
				"com.elvano.sdk.platform.module.login.AccountModel");
		this.account.activity.finish();
	}

}
