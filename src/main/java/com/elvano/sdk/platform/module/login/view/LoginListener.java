package com.elvano.sdk.platform.module.login.view;

/**
 * Told when the account page's input passes its checks and the player logs in.
 */
public interface LoginListener {

    void onLogin(String account, String password, String captcha, String captchaKey);
}
