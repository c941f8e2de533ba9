package com.elvano.sdk.platform.module.login.view;

/**
 * The phone password page's submit: the password, and the captcha's text and key once it shows.
 */
public interface PasswordSubmitCallback {

    void onSubmit(String password, String captcha, String captchaKey);
}
