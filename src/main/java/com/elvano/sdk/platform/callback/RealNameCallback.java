package com.elvano.sdk.platform.callback;

/**
 * The game's side of a real-name query: whether the player's real name is verified, with the name
 * and id number.
 */
public interface RealNameCallback {

    void onResult(boolean ok, String realName, String card);
}
