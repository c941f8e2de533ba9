package com.elvano.sdk.platform.module.login;

import com.elvano.sdk.platform.module.base.Accounts;

/**
 * The verifying page's delayed login: signs the stored account in, unless the player has left the
 * page (switched account) meanwhile.
 */
class VerifyLoginTask implements Runnable {

	final VerifyModel model;
	final Accounts account;

	VerifyLoginTask(VerifyModel model, Accounts account) {
		this.model = model;
		this.account = account;
	}

	@Override
	public void run() {
		if (!model.activity.isFinishing()) {
			LoginManager.getInstance().loginByStoredAccount(model.activity, account);
		}
	}
}
