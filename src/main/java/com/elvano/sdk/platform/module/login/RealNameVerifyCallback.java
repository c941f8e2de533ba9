/*
 * Handles the reply to a real-name verification submitted from an SDK page. Failure shows a toast
 * with the server's text, or a fixed message, and leaves the page open. Success closes the page,
 * clears the held session and checks the account again. It then tells the manager the name and
 * card are verified before showing a congratulation toast.
 */
package com.elvano.sdk.platform.module.login;

import android.app.Activity;
import android.content.Context;

import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.callback.ProgressRequestCallback;
import com.elvano.sdk.platform.common.util.ToastUtil;
import com.elvano.sdk.platform.module.base.response.BaseResponse;

/**
 * 实名认证结果回调
 */
class RealNameVerifyCallback extends ProgressRequestCallback {
    /**
     * The first context is handed to the progress dialog; page is used for toasts and is the
     * screen closed when verification succeeds.
     */
    RealNameVerifyCallback(
            LoginManager manager,
            Context context,
            Context page,
            final SessionHolder sessionHolder,
            final String realName,
            final String idCard) {
        super(context);
        this.manager = manager;
        this.context = page;
        this.sessionHolder = sessionHolder;
        this.realName = realName;
        this.idCard = idCard;
    }

    final Context context;
    final SessionHolder sessionHolder;
    final String realName;
    final String idCard;
    final LoginManager manager;

    public void handleResponse(BaseResponse response) {
        super.onSuccess(response);
        // No callback is told of a failure here; the user only sees the toast.
        if (response == null || !response.isSuccess()) {
            if (response == null) {
                ToastUtil.show(this.context, "认证失败，请稍后重试");
                return;
            } else {
                ToastUtil.show(this.context, response.getDesc());
                return;
            }
        }
        if (this.context instanceof SdkActivity) {
            ((Activity) this.context).finish();
        }
        // The session is cleared only on success, so a failed attempt keeps the held session.
        this.sessionHolder.clear();
        manager.checkAccount(this.manager.appContext, null, null);
        // Sends true with the submitted values, not with values read back from the server.
        this.manager.onRealNameVerified(true, this.realName, this.idCard);
        ToastUtil.show(this.context, "恭喜您，实名认证成功！");
    }

    @Override
    public void onSuccess(Object result) {
        handleResponse((BaseResponse) result);
    }
}
