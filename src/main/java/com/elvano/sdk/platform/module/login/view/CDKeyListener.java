package com.elvano.sdk.platform.module.login.view;

/**
 * The CD-key page's submit, with the key typed.
 */
public interface CDKeyListener {

    void onSubmit(String cdKey);
}
