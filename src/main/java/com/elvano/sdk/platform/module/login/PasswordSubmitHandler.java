package com.elvano.sdk.platform.module.login;

import com.elvano.sdk.platform.module.login.view.PasswordSubmitCallback;

/**
 * The phone password page's submit: logs the phone number's account in with the password.
 */
class PasswordSubmitHandler implements PasswordSubmitCallback {

    final MobilePswModel model;

    PasswordSubmitHandler(MobilePswModel model) {
        this.model = model;
    }

    @Override
    public void onSubmit(String password, String captcha, String captchaKey) {
        LoginManager.getInstance().loginByAccount(model.activity, model.mobile, password, captcha, captchaKey, model.passwordModelListener);
    }
}
