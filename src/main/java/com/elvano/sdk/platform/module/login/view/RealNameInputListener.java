package com.elvano.sdk.platform.module.login.view;

/**
 * Told the real-name page's input when the player confirms it: the name, the id type (1 to 5)
 * and the id number.
 */
public interface RealNameInputListener {

    void onConfirm(String name, int idType, String idNumber);
}
