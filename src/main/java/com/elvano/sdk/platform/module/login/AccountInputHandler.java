package com.elvano.sdk.platform.module.login;

class AccountInputHandler implements ModelListener {

    final AccountModel model;

    AccountInputHandler(AccountModel model) {
        this.model = model;
    }

    /** The server asks for the captcha: the page shows it, or a new one where it shows already. */
    @Override
    public void onResult(int status, String desc) {
        if (status == LoginManager.STATUS_CAPTCHA) {
            model.accountView.showCaptcha(desc);
        }
    }
}
