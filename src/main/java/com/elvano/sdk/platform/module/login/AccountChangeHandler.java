/*
 * Opens the account login page from the switch page and finishes the switch page, so Back does not
 * return to it.
 */
package com.elvano.sdk.platform.module.login;

import com.elvano.sdk.platform.module.UiManager;
import com.elvano.sdk.platform.module.login.view.AccountChangeListener;

/**
 * The switch page's other-account field opens the account login page.
 */
class AccountChangeHandler implements AccountChangeListener {

	final ChangeModel model;

	AccountChangeHandler(ChangeModel model) {
		this.model = model;
	}

	@Override
	public void onOtherAccount() {
		UiManager.getInstance().open(model.activity, AccountModel.class.getName());
		model.activity.finish();
	}
}
