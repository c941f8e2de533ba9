package com.elvano.sdk.platform.module.login.view;

/**
 * The switch page's other-account field: the player signs in with an account not in the list.
 */
public interface AccountChangeListener {

    void onOtherAccount();
}
