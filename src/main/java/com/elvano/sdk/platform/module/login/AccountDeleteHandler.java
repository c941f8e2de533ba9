package com.elvano.sdk.platform.module.login;

import com.elvano.sdk.platform.module.UiManager;
import com.elvano.sdk.platform.module.base.Accounts;
import com.elvano.sdk.platform.module.login.view.AccountDeleteListener;

/**
 * The switch page's list: a picked account is signed in on the verifying page; once the player
 * has deleted every stored account, the choice of the way to log in opens, as on a first run.
 */
class AccountDeleteHandler implements AccountDeleteListener {

	final ChangeModel model;

	AccountDeleteHandler(ChangeModel model) {
		this.model = model;
	}

	@Override
	public void onAccountSelected(Accounts account) {
		LoginManager.getInstance().openVerify(model.activity, account);
		model.activity.finish();
	}

	@Override
	public void onEmpty() {
		UiManager.getInstance().open(model.activity, SelectModel.class.getName());
		model.activity.finish();
	}
}
