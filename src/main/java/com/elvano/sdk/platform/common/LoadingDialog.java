/*
 * Shows a LoadingView as a plain, title-less dialog whose message can be set.
 */
package com.elvano.sdk.platform.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.elvano.sdk.platform.common.view.LoadingView;

/**
 * A dialog that shows the LoadingView: the spinner and a line of text.
 */
public class LoadingDialog extends Dialog {

    private final LoadingView loadingView;

    public LoadingDialog(Context context) {
        super(context);
        // This must run before setContentView, which Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window lets only the LoadingView's own background show.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingView = new LoadingView(context);
        setContentView(loadingView);
    }

    public void setLoadingText(String text) {
        loadingView.setMessage(text);
    }
}
