package com.elvano.sdk.platform.module.base;

/**
 * An account as the account server's check sees it: whether its real name is verified, and the
 * name, id type and id number it was verified with.
 */
public class AccountStatus {

    private boolean chare;
    private boolean real;
    private String realName;
    private int idType;
    private String card;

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
