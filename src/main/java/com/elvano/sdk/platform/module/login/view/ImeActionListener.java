/*
 * Handles the keyboard action key on the password field. If the captcha box is on screen, focus
 * moves there; otherwise the keyboard is hidden and the password is submitted with the captcha
 * text and key.
 */
package com.elvano.sdk.platform.module.login.view;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.widget.TextView;

import com.elvano.sdk.platform.common.util.DeviceUtil;

class ImeActionListener implements TextView.OnEditorActionListener {
    final PasswordLoginView owner;
    final Context context;

    ImeActionListener(PasswordLoginView owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (owner.captchaView.isShown()) {
            owner.passwordInput.getEditText().clearFocus();
            owner.captchaView.getEditText().requestFocus();
        } else {
            if (context instanceof Activity) {
                DeviceUtil.hideKeyboard((Activity) context);
            }
            //直接提交登录信息
            if (owner.submitListener != null && owner.validatePassword()) {
                owner.submitListener.onSubmit(
                        owner.passwordInput.getText(),
                        owner.captchaView.getInputText(),
                        owner.captchaView.getCaptchaKey()
                        );
            }
        }
        // Returning true marks the action as handled in both branches.
        return true;
    }
}
