package com.elvano.sdk.platform.callback;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.sdk.platform.common.LoadingDialog;

/**
 * A request callback that shows the loading dialog on its Activity until the request ends.
 * Cancelling the dialog (Back) calls the request off.
 */
public class ProgressRequestCallback extends RequestCallBack {

    private LoadingDialog dialog;

    public ProgressRequestCallback(Context context) {
        this(context, null);
    }

    public ProgressRequestCallback(Context context, String hintMsg) {
        // A dialog needs an Activity's window; with another context the request runs without one.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            dialog = new LoadingDialog(context);
            if (!TextUtils.isEmpty(hintMsg)) {
                dialog.setLoadingText(hintMsg);
            }
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface d) {
                    onCancelled();
                }
            });
            dialog.show();
        }
    }

    @Override
    public void onSuccess(Object result) {
        dissmissDialog();
        super.onSuccess(result);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        dissmissDialog();
        super.onFailure(error, msg);
    }

    @Override
    public void onCancelled() {
        dissmissDialog();
        super.onCancelled();
    }

    public void dissmissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
