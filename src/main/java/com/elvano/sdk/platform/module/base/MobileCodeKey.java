package com.elvano.sdk.platform.module.base;

/**
 * The account server's proof that a phone number's SMS code was typed right, for the request the
 * code was asked for.
 */
public class MobileCodeKey {

    private String mobileCodeKey;

    public String getMobileCodeKey() {
        return mobileCodeKey;
    }
}
