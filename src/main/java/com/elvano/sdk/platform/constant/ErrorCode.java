package com.elvano.sdk.platform.constant;

/**
 * The codes AccountCallback.onLoginFailed gets besides the server's own statuses (-1: the account
 * could not be stored).
 */
public class ErrorCode {

    /** The server refused the login. */
    public static final int ERROR_LOGIN = -2;

    /** The server could not be reached or answered nothing usable. */
    public static final int ERROR_REQUEST = -3;
}
