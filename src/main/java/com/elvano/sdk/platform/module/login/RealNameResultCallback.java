/*
 * Handles the reply to submitting real-name data for an ExtRealNameCallback. A null or failed
 * reply, a transport error and a cancelled request each report false with a message. Success
 * closes an SDK screen, asks the manager to check the account again and reports true with the
 * submitted name and ID card.
 */
package com.elvano.sdk.platform.module.login;

import android.app.Activity;
import android.content.Context;

import com.elvano.android.framework.exception.HttpException;
import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.callback.ExtRealNameCallback;
import com.elvano.sdk.platform.callback.ProgressRequestCallback;
import com.elvano.sdk.platform.module.base.response.BaseResponse;

/**
 * 实名认证结果回调，用于标记实名信息提交是否成功
 */
class RealNameResultCallback extends ProgressRequestCallback {
    /**
     * The first context is handed to the progress dialog; page is the screen closed when
     * verification succeeds.
     */
    RealNameResultCallback(
            LoginManager manager,
            Context context,
            Context page,
            final ExtRealNameCallback callback,
            final String realName,
            final String idCard) {
        // The callback is used without a null check on every path, so it must not be null.
        super(context);
        this.manager = manager;
        this.context = page;
        this.callback = callback;
        this.realName = realName;
        this.idCard = idCard;
    }

    final Context context;
    final ExtRealNameCallback callback;
    final String realName;
    final String idCard;
    final LoginManager manager;

    public void handleResponse(BaseResponse response) {
        super.onSuccess(response);
        // A null reply gets a fixed message; a failed one passes on the server's desc.
        if (response == null || !response.isSuccess()) {
            if (response == null) {
                this.callback.onResult(false, null, null, "服务器请求错误");
                return;
            } else {
                this.callback.onResult(false, null, null, response.getDesc());
                return;
            }
        }
        if (this.context instanceof SdkActivity) {
            ((Activity) this.context).finish();
        }
        // The account is checked again before the caller hears of success.
        this.manager.checkAccount(this.manager.appContext, null, null);
        this.callback.onResult(true, this.realName, this.idCard, "恭喜您，实名认证成功！");
    }

    @Override
    public void onSuccess(Object result) {
        handleResponse((BaseResponse) result);
    }

    @Override
    public void onFailure(HttpException e, String msg) {
        // Closes the dialog directly instead of calling super.onFailure, then passes on the raw
        // message.
        dissmissDialog();
        this.callback.onResult(false, null, null, msg);
    }

    @Override
    public void onCancelled() {
        super.onCancelled();
        this.callback.onResult(false, null, null, "取消服务器请求");
    }
}
