/*
 * Checks real-name state before a payment. A failed check shows a network toast, a verified
 * account is told it cannot pay, and an unverified one gets the real-name notice in mode 3.
 */
package com.elvano.sdk.platform.module.login;

import android.content.Context;

import com.elvano.sdk.platform.common.util.ToastUtil;
import com.elvano.sdk.platform.module.base.AccountStatus;

/**
 * 充值前检查账号实名状态
 */
class RechargeRealNameListener implements AccountCheckListener {
    RechargeRealNameListener(LoginManager manager,Context context) {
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
            ToastUtil.show(this.context, "很抱歉，您的账号异常无法充值，请联系客服。");
        } else {
        	this.manager.showRealNameNoticeForLogin(this.manager.appContext,
                3);
        }
    }
}
