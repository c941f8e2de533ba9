package com.elvano.sdk.platform.module.login.view;

/**
 * The switch page's title: the player picks another way to sign in.
 */
public interface AccountTypeListener {

    void onTypeClick();
}
