/*
 * Continues the bind flow once the account status is known. A failed check shows a network toast.
 * A verified account has its name and card stored and verification started. An unverified account
 * gets the real-name notice in mode 2.
 */
package com.elvano.sdk.platform.module.login;

import android.content.Context;

import com.elvano.sdk.platform.common.util.ToastUtil;
import com.elvano.sdk.platform.module.base.AccountStatus;

/**
 * 根据账号实名情况继续实名流程
 */
class RealNameBindListener implements AccountCheckListener {
    RealNameBindListener(LoginManager manager,Context context) {
        this.manager = manager;
        this.context = context;
    }

    final Context context;
    final LoginManager manager;

    @Override
    public void onAccountChecked(final boolean result, final AccountStatus accountStatus) {
        if (!result) {
            ToastUtil.show(this.context, "网络请求异常，请稍后再试");
        } else if (accountStatus != null && accountStatus.isReal()) {
            // The values are stored on the manager before the verify call uses the same values.
            this.manager.onRealNameVerified(true, accountStatus.getRealName(), accountStatus.getCard());
            this.manager.startRealNameVerify(
            		this.manager.appContext,
                accountStatus.getRealName(),
                accountStatus.getIdType(),
                accountStatus.getCard());
        } else {
        	this.manager.showRealNameNoticeForLogin(this.manager.appContext,
                2);
        }
    }
}
