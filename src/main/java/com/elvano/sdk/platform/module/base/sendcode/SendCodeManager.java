package com.elvano.sdk.platform.module.base.sendcode;

import android.app.Activity;

import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.platform.callback.ProgressRequestCallback;
import com.elvano.sdk.platform.common.util.DeviceUtil;
import com.elvano.sdk.platform.common.util.HttpSender;
import com.elvano.sdk.platform.constant.ErrorCode;
import com.elvano.sdk.platform.module.base.response.BaseResponse;
import com.google.gson.JsonObject;

/**
 * The account server's SMS codes: sends a code to a phone number and checks the code typed. Each
 * request shows the loading dialog on its page.
 */
public class SendCodeManager {

    private static final String HOST = "https://sdk.example/V4s/";

    private static final SendCodeManager instance = new SendCodeManager();

    public static SendCodeManager getInstance() {
        return instance;
    }

    /** Sends a code of the type (what it is asked for) to the number. */
    public void sendCode(Activity activity, String mobile, int type, SendCodeCallback<?> callback) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("mobile", mobile);
        params.addBodyParameter("type", String.valueOf(type));
        send(activity, "sendCode", params, callback);
    }

    /** Checks the code typed for the number against the code sent (sendId names that sending). */
    public void verifyCode(Activity activity, String mobile, int type, String code, String sendId, String smsType, SendCodeCallback<?> callback) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("mobile", mobile);
        params.addBodyParameter("type", String.valueOf(type));
        params.addBodyParameter("code", code);
        params.addBodyParameter("send_id", sendId);
        params.addBodyParameter("sms_type", smsType);
        send(activity, "verifyCode", params, callback);
    }

    /** A request to the account server's route, answered to the callback. */
    public void send(Activity activity, String route, RequestParams params, final SendCodeCallback<?> callback) {
        DeviceUtil.addCommonParams(params);
        new HttpSender().send(HttpRequest.HttpMethod.POST, HOST + route, params, new ProgressRequestCallback(activity) {
            public void handleResponse(JsonObject reply) {
                super.onSuccess(reply);
                BaseResponse response = HttpSender.gson.fromJson(reply, BaseResponse.class);
                if (response.isSuccess()) {
                    callback.deliver(reply);
                } else {
                    callback.onErrorMessage(response.getStatus(), response.getDesc());
                }
            }

            @Override
            public void onSuccess(Object result) {
                handleResponse((JsonObject) result);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                super.onFailure(error, msg);
                callback.onErrorMessage(ErrorCode.ERROR_REQUEST, msg);
            }
        });
    }
}
