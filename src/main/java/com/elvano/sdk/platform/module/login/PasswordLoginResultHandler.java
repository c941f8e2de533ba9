package com.elvano.sdk.platform.module.login;

/**
 * The phone password page's side of its login: shows the captcha (or a new one) where the server
 * asks for it.
 */
class PasswordLoginResultHandler implements ModelListener {

    final MobilePswModel model;

    PasswordLoginResultHandler(MobilePswModel model) {
        this.model = model;
    }

    @Override
    public void onResult(int status, String desc) {
        if (status == LoginManager.STATUS_CAPTCHA) {
            model.passwordView.showCaptcha(model.mobile);
        }
    }
}
