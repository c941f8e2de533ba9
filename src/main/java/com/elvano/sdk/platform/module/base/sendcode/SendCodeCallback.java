package com.elvano.sdk.platform.module.base.sendcode;

import com.elvano.android.framework.util.LogUtils;
import com.elvano.sdk.platform.common.util.HttpSender;
import com.elvano.sdk.platform.common.util.ToastUtil;
import com.elvano.sdk.platform.module.context.ContextHolder;
import com.google.gson.JsonObject;

import java.lang.reflect.Method;

/**
 * The answer to a SendCodeManager request: the reply as the type onSuccess takes, or the server's
 * refusal (or the failed request) with its status and message.
 */
public abstract class SendCodeCallback<T> {

    public abstract void onSuccess(T result);

    /** Shows the message, then hands on the status. */
    public void onErrorMessage(int code, String message) {
        ToastUtil.show(ContextHolder.getInstance().getContext(), message);
        onError(code);
    }

    public void onError(int code) {
        LogUtils.e("code request refused: " + code);
    }

    /** Reads the reply as the class onSuccess takes. */
    @SuppressWarnings("unchecked")
    void deliver(JsonObject reply) {
        for (Method method : getClass().getMethods()) {
            if (method.getName().equals("onSuccess") && !method.isBridge()) {
                // a String is the id of the code sent
                onSuccess((T) (method.getParameterTypes()[0] == String.class ? reply.get("session_id").getAsString()
                        : HttpSender.gson.fromJson(reply, method.getParameterTypes()[0])));
                return;
            }
        }
    }
}
