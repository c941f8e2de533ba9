package com.elvano.android.framework.http.callback;

import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.util.LogUtils;

/**
 * Receives the outcome of a request on the main thread: the parsed reply, or the error. A request
 * that is called off delivers nothing more.
 */
public class RequestCallBack {

    private boolean cancelled;

    public void onSuccess(Object result) {
        LogUtils.d("request answered: " + result);
    }

    public void onFailure(HttpException error, String msg) {
        LogUtils.e("request failed: " + msg);
    }

    public void onCancelled() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
