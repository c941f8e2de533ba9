/*
 * Acts on the account check made from the forgot-password input page and picks one of three
 * outcomes: unknown account, account with no bound phone, or bound account that goes on to SMS
 * verification.
 */
package com.elvano.sdk.platform.module.forgot;

import com.elvano.sdk.platform.common.util.ToastUtil;
import com.elvano.sdk.platform.module.base.AccountStatus;
import com.elvano.sdk.platform.module.base.sendcode.SendCodeCallback;

class AccountCheckCallback extends SendCodeCallback<AccountStatus> {

	final AccountInputCallback parent;
	final String account;
	
	AccountCheckCallback(AccountInputCallback parent, String account) {
		this.parent = parent;
		this.account = account;
	}

	@Override
	public void onSuccess(AccountStatus status) {
		// An unknown account only gets a toast, and the input page stays open for another try.
		if (!status.isExist()) {
			ToastUtil.show(parent.model.activity, "账号不存在");
		} else {
			// accounts without a bound phone go to the unbind page
			if (!status.hasBind()) {
				ForgotManager.getInstance().startUnbind(parent.model.activity, account);
				// Finishing after startActivity closes the input page, so the next page replaces
				// it instead of stacking on top of it.
				parent.model.activity.finish();
			} else {
				ForgotManager.getInstance().startCaptcha(parent.model.activity, status.getMobile(), account);
				parent.model.activity.finish();
			}
		}
	}
}
