/*
 * Submits a PasswordLoginView from a field's keyboard action, but only when a submit listener is
 * set and validatePassword passes. It then hands over the password, the captcha text and the
 * captcha key.
 */
package com.elvano.sdk.platform.module.login.view;

import android.view.KeyEvent;
import android.widget.TextView;

class LoginSubmitListener implements TextView.OnEditorActionListener {
    final PasswordLoginView owner;

    LoginSubmitListener(PasswordLoginView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (owner.submitListener != null && owner.validatePassword()) {
            owner.submitListener.onSubmit(owner.passwordInput.getText(), owner.captchaView.getInputText(),
                    owner.captchaView.getCaptchaKey());
        }

        // Returning false leaves the action unconsumed, so the keyboard's default handling still
        // runs.
        return false;
    }
}
