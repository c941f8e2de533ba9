/*
 * Handles the reply to reporting a scan login to the server. A null reply and a failed status each
 * show a toast; success is only logged. Toasts use the manager's application context, not the
 * dialog context.
 */
package com.elvano.sdk.platform.module.login;

import android.content.Context;

import com.elvano.android.framework.util.LogUtils;
import com.elvano.sdk.platform.callback.ProgressRequestCallback;
import com.elvano.sdk.platform.common.util.ToastUtil;
import com.elvano.sdk.platform.module.base.response.BaseResponse;

/**
 * 扫描登陆信息上报回调
 */
class ScanLoginReportCallback extends ProgressRequestCallback {

    ScanLoginReportCallback(LoginManager manager,Context context) {
        super(context);
        this.manager = manager;
    }

    final LoginManager manager;

    public void handleResponse(BaseResponse response) {
        super.onSuccess(response);
        // A missing reply is a failed report too: the toast says the server's reply was bad.
        if (response == null) {
            ToastUtil.show(this.manager.appContext, "服务器返回数据异常");
            return;
        }
        // Status and desc are logged before the outcome is checked, so failures are logged too.
        LogUtils.d("扫码登陆上报结果：" + response.getStatus() + "    desc:" + response.getDesc());
        if (!response.isSuccess()) {
            // The server's desc is shown as is.
            ToastUtil.show(this.manager.appContext, response.getDesc());
        } else {
            LogUtils.i("扫码登陆上报成功");
        }
    }

    @Override
    public void onSuccess(Object result) {
        handleResponse((BaseResponse) result);
    }
}
