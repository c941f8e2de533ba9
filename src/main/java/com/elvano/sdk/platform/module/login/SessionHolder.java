package com.elvano.sdk.platform.module.login;

/**
 * Holds the login under way until its real-name step is done.
 */
interface SessionHolder {

    void clear();
}
