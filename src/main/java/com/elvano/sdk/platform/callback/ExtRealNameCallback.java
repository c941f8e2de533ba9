package com.elvano.sdk.platform.callback;

/**
 * The game's side of a real-name verification: the result, the name and id number it verified,
 * and the message to show.
 */
public interface ExtRealNameCallback {

    void onResult(boolean ok, String realName, String idCard, String message);
}
