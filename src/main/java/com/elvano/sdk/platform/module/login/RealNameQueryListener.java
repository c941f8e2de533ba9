/*
 * Turns an account-status check into a RealNameCallback answer: true with the name and card when
 * the account is verified, otherwise false.
 */
package com.elvano.sdk.platform.module.login;

import com.elvano.sdk.platform.callback.RealNameCallback;
import com.elvano.sdk.platform.module.base.AccountStatus;

/**
 * 查询用户实名情况
 */
class RealNameQueryListener implements AccountCheckListener {
    RealNameQueryListener(LoginManager manager,RealNameCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    final RealNameCallback callback;
    final LoginManager manager;

    @Override
    public void onAccountChecked(final boolean result, final AccountStatus accountStatus) {
        if (this.callback != null) {
            if (accountStatus != null && accountStatus.isReal()) {
                this.callback.onResult(true, accountStatus.getRealName(), accountStatus.getCard());
            } else {
                // A failed request and an unverified account look the same here, both giving false
                // and empty strings; with no callback, nothing happens.
                this.callback.onResult(false, "", "");
            }
        }
    }
}
