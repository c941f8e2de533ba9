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

    /** Whether the signed-in player has a notice: the toolbar's notice entry shows a badge. */
    private boolean noticeEnabled;

    /**
     * Asks the account server for the player's notice and shows it, where there is one; the badge
     * follows whether there is.
     */
    public void showNotice(Context context) {
        final Context app = context.getApplicationContext();
        RequestParams params = new RequestParams();
        params.addBodyParameter("username", LoginManager.getInstance().getUsername());
        DeviceUtil.addCommonParams(params);
        new HttpSender().send(HttpRequest.HttpMethod.POST, "https://sdk.example/V4s/notice", params, new RequestCallBack() {
            @Override
            public void onSuccess(Object result) {
                BaseResponse response = (BaseResponse) result;
                setNoticeEnabled(response.isSuccess() && !TextUtils.isEmpty(response.getDesc()));
                if (noticeEnabled) {
                    ToastUtil.show(app, response.getDesc());
                }
            }
        });
    }

    /** Lights or puts out the notice badge; switching accounts puts it out. */
    public void setNoticeEnabled(boolean enabled) {
        noticeEnabled = enabled;
    }

    public boolean hasNewNotice() {
        return noticeEnabled;
    }
}
