package com.elvano.sdk.platform.module.base;

/**
 * What the account server says of an account or phone number: whether it exists, and the id of
 * the SMS code it sent (none once the day's codes are used up).
 */
public class AccountStatus {

    private boolean exist;
    private String sessionId;

    public boolean isExist() {
        return exist;
    }

    public String getSessionId() {
        return sessionId;
    }
}
