package com.elvano.sdk.platform.module.login;

import com.elvano.sdk.platform.module.UiManager;
import com.elvano.sdk.platform.module.login.view.AccountTypeListener;

/**
 * The switch page's title ("use another account") opens the page for signing in anew.
 */
class AccountTypeHandler implements AccountTypeListener {

	final ChangeModel model;

	AccountTypeHandler(ChangeModel model) {
		this.model = model;
	}

	@Override
	public void onTypeClick() {
		UiManager.getInstance().open(model.activity, AccountModel.class.getName());
		model.activity.finish();
	}
}
