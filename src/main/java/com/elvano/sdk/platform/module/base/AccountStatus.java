package com.elvano.sdk.platform.module.base;

/**
 * What the account server says of an account or phone number: whether it exists, the id of the
 * SMS code it sent (none once the day's codes are used up), whether its real name is
 * verified, with the name, id type and id number it was verified with, and the phone it is bound
 * to, if any.
 */
public class AccountStatus {

    private boolean exist;
    private String sessionId;
    private boolean chare;
    private boolean real;
    private String realName;
    private int idType;
    private String card;
    private boolean hasBind;
    private String mobile;

    public boolean isExist() {
        return exist;
    }

    public String getSessionId() {
        return sessionId;
    }

    public boolean isChare() {
        return chare;
    }

    public boolean isReal() {
        return real;
    }

    public String getRealName() {
        return realName;
    }

    public int getIdType() {
        return idType;
    }

    public String getCard() {
        return card;
    }

    /** Whether a phone is bound to the account, and which. */
    public boolean hasBind() {
        return hasBind;
    }

    public String getMobile() {
        return mobile;
    }
}
