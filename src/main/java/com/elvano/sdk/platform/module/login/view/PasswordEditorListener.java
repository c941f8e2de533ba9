/*
 * Handles the keyboard action on the password field. With the captcha shown, it moves focus to the
 * captcha; otherwise it hides the keyboard and logs in as the button would.
 */
package com.elvano.sdk.platform.module.login.view;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.widget.TextView;

import com.elvano.sdk.platform.common.util.DeviceUtil;

/**
 * The password field's keyboard action: on to the captcha where it shows, else log in.
 */
class PasswordEditorListener implements TextView.OnEditorActionListener {

    final AccountLoginView owner;
    final Context context;

    PasswordEditorListener(AccountLoginView owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // isShown is false when the captcha view or any of its ancestors is not visible.
        if (owner.captchaView.isShown()) {
            owner.passwordInput.getEditText().clearFocus();
            owner.captchaView.getEditText().requestFocus();
        } else {
            // Hiding the keyboard needs an Activity; with any other context the login still goes
            // ahead.
            if (context instanceof Activity) {
                DeviceUtil.hideKeyboard((Activity) context);
            }
            new LoginClickListener(owner).onClick(v);
        }
        // True consumes the action in both branches.
        return true;
    }
}
