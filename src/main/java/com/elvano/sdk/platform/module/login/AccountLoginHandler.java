/*
 * Passes the login form's fields to LoginManager.loginByAccount, with the model's
 * accountInputListener as the ModelListener that is told of refused logins.
 */
package com.elvano.sdk.platform.module.login;

import com.elvano.sdk.platform.module.login.view.LoginListener;

class AccountLoginHandler implements LoginListener {

    final AccountModel model;

    AccountLoginHandler(AccountModel model) {
        this.model = model;
    }

    @Override
    public void onLogin(String account, String password, String captcha, String captchaKey) {
        LoginManager.getInstance().loginByAccount(model.activity, account, password, captcha, captchaKey, model.accountInputListener);
    }
}
