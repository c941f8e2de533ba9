/*
 * Handles the server reply to an account-abnormality check. When the status is 2 it stores the
 * current day number for that account in preferences and shows the server's message in a long
 * toast. Any other status is only logged, and a null reply does nothing. onSuccess casts the raw
 * result and passes it to handleResponse.
 */
package com.elvano.sdk.platform.module.login;

import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.android.framework.util.LogUtils;
import com.elvano.sdk.platform.common.util.PrefsUtils;
import com.elvano.sdk.platform.common.util.ToastUtil;
import com.elvano.sdk.platform.module.base.response.BaseResponse;

/**
 * 账号异常提示回调
 */
class AbnormalFlagCallback extends RequestCallBack {
    AbnormalFlagCallback(LoginManager manager,final String account) {
        this.manager = manager;
        this.account = account;
    }

    final String account;
    final LoginManager manager;

    public void handleResponse(BaseResponse response) {
        super.onSuccess(response);
        // The key is built per account, so each account keeps its own day. The divisions turn
        // milliseconds into whole days since the epoch: for example, 172,800,000 ms gives 2.
        if (response!=null && response.getStatus() == 2) {
            // 以天为单位记录提示日期
            PrefsUtils.put(this.manager.appContext, "abnormal_flag" + this.account,
                    System.currentTimeMillis() / 1000 / 60 / 60 / 24, true);
            ToastUtil.showLong(this.manager.appContext, response.getDesc());
        } else if (response!=null){
            LogUtils.d("no tip, " + response.getStatus() + "-" + response.getDesc());
        }
    }

    @Override
    public void onSuccess(Object result) {
        handleResponse((BaseResponse) result);
    }
}
