package com.elvano.sdk.platform.callback;

/**
 * The game's side of a login.
 */
public interface AccountCallback {

    void onLoginSuccess(AuthInfo authInfo);

    void onLoginFailed(int code, String msg);
}
