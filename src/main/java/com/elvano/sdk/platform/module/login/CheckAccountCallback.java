/*
 * Handles the reply to an account-status check and reports it to an optional AccountCheckListener.
 * A null reply, a failed status, a missing AccountStatus or a transport error each call back with
 * false and null. Only a complete reply stores the chare and real-name flags on the manager before
 * calling back with true.
 */
package com.elvano.sdk.platform.module.login;

import android.content.Context;

import com.elvano.android.framework.exception.HttpException;
import com.elvano.sdk.platform.callback.ProgressRequestCallback;
import com.elvano.sdk.platform.module.base.AccountStatus;
import com.elvano.sdk.platform.module.base.response.CheckAccountResponse;

/**
 * 检查游戏账号的结果回调
 */
class CheckAccountCallback extends ProgressRequestCallback {

    CheckAccountCallback(LoginManager manager,Context context,final AccountCheckListener listener) {
        super(context);
        this.manager = manager;
        this.listener = listener;
    }

    final AccountCheckListener listener;
    final LoginManager manager;

    public void handleResponse(CheckAccountResponse response) {
        super.onSuccess(response);
        // Each early exit skips storing the flags, so the manager keeps the values from the last
        // complete check.
        if (response == null) {
            if (this.listener != null) {
                this.listener.onAccountChecked(false, null);
            }
            return;
        }
        if (!response.isSuccess()) {
            if (this.listener != null) {
                this.listener.onAccountChecked(false, null);
            }
            return;
        }
        final AccountStatus accountStatus = response.getAccountStatus();
        if (accountStatus == null) {
            if (this.listener != null) {
                this.listener.onAccountChecked(false, null);
            }
            return;
        }
        // 游戏账号信息保存起来
        this.manager.chare = accountStatus.isChare();
        this.manager.realVerified = accountStatus.isReal();
        if (this.listener != null) {
            // The flags are stored first, so the listener sees the updated manager state.
            this.listener.onAccountChecked(true, response.getAccountStatus());
        }
    }

    @Override
    public void onFailure(HttpException e, String msg) {
        // The listener is told even when the request never reached the server.
        if (this.listener != null) {
            this.listener.onAccountChecked(false, null);
        }
    }

    @Override
    public void onSuccess(Object result) {
        handleResponse((CheckAccountResponse) result);
    }
}
