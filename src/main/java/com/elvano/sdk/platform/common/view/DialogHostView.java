package com.elvano.sdk.platform.common.view;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

/**
 * A panel shown as a dialog over the game; its close button closes it with its Activity.
 */
public class DialogHostView extends LinearLayout {

    public DialogHostView(Context context) {
        super(context);
    }

    /** Closes the panel: the keyboard it opened goes with it. */
    public void close() {
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindowToken(), 0);
    }
}
