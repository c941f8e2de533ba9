/*
 * Submits the password page on a button click, only after captchaView.checkInput passes, a submit
 * listener is set and validatePassword passes. The checks run in that order, so once one fails the
 * later checks and their toasts are skipped.
 */
package com.elvano.sdk.platform.module.login.view;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    final PasswordLoginView owner;

    SubmitClickListener(PasswordLoginView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.captchaView.checkInput() && owner.submitListener != null &&
                owner.validatePassword()) {
            owner.submitListener.onSubmit(
                    owner.passwordInput.getText(),
                    owner.captchaView.getInputText(),
                    owner.captchaView.getCaptchaKey()
            );
        }
    }
}
