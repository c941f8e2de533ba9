/*
 * Handles the keyboard action on the id number field by hiding the keyboard and running the same
 * confirm step as the page's button.
 */
package com.elvano.sdk.platform.module.login.view;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.TextView;

import com.elvano.sdk.platform.common.util.DeviceUtil;

/**
 * The id number field's keyboard action: confirms the page.
 */
class IdNumberEditorListener implements TextView.OnEditorActionListener {

    final RealNameLoginView owner;
    final RealNameInputListener callback;

    IdNumberEditorListener(RealNameLoginView owner, RealNameInputListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The keyboard is hidden only when the view's context is an Activity; otherwise the
        // confirm still runs.
        if (owner.getContext() instanceof Activity) {
            DeviceUtil.hideKeyboard((Activity) owner.getContext());
        }
        // A new ConfirmCallback reads the fields as they stand now; returning true consumes the
        // action.
        new ConfirmCallback(owner, callback).onClick(v);
        return true;
    }
}
