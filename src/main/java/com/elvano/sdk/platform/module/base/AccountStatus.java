package com.elvano.sdk.platform.module.base;

/**
 * What the account server says of an account or phone number: whether it exists, the id of the
 * SMS code it sent (none once the day's codes are used up), and whether its real name is
 * verified, with the name, id type and id number it was verified with.
 */
public class AccountStatus {

    private boolean exist;
    private String sessionId;
    private boolean chare;
    private boolean real;
    private String realName;
    private int idType;
    private String card;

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
}
