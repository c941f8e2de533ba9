package com.elvano.sdk.platform.module.login;

/**
 * A page's side of a LoginManager call: the server's status and message when it does not go
 * through.
 */
public interface ModelListener {

    void onResult(int status, String desc);
}
