/*
 * Sends the account page's login only when the captcha check passes, a listener is set and the
 * field check passes.
 */
package com.elvano.sdk.platform.module.login.view;

import android.view.View;

/**
 * The account page's login button: checks the input, then logs in.
 */
class LoginClickListener implements View.OnClickListener {

    final AccountLoginView owner;

    LoginClickListener(AccountLoginView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The && chain short-circuits, so validateInput runs only after the captcha passes and a
        // listener is set; any failure sends nothing.
        if (owner.captchaView.checkInput() && owner.loginListener != null && owner.validateInput()) {
            owner.loginListener.onLogin(owner.accountInput.getText(), owner.passwordInput.getText(),
                    owner.captchaView.getInputText(), owner.captchaView.getCaptchaKey());
        }
    }
}
