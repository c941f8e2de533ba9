package com.elvano.sdk.platform.module.notice;

import android.content.Context;
import android.text.TextUtils;

import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.platform.common.util.DeviceUtil;
import com.elvano.sdk.platform.common.util.HttpSender;
import com.elvano.sdk.platform.common.util.ToastUtil;
import com.elvano.sdk.platform.module.base.response.BaseResponse;
import com.elvano.sdk.platform.module.login.LoginManager;

/**
 * The platform's notices for the signed-in player.
 */
public class NoticeManager {

    private static final NoticeManager instance = new NoticeManager();

    public static NoticeManager getInstance() {
        return instance;
    }

    /** Asks the account server for the player's notice and shows it, where there is one. */
    public void showNotice(Context context) {
        final Context app = context.getApplicationContext();
        RequestParams params = new RequestParams();
        params.addBodyParameter("username", LoginManager.getInstance().getUsername());
        DeviceUtil.addCommonParams(params);
        new HttpSender().send(HttpRequest.HttpMethod.POST, "https://sdk.example/V4s/notice", params, new RequestCallBack() {
            @Override
            public void onSuccess(Object result) {
                BaseResponse response = (BaseResponse) result;
                if (response.isSuccess() && !TextUtils.isEmpty(response.getDesc())) {
                    ToastUtil.show(app, response.getDesc());
                }
            }
        });
    }
}
