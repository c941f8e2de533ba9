package com.elvano.sdk.platform.module.base;

import java.io.Serializable;

/**
 * An account that signed in on this device, a row of the table Accounts in yzsdk.db.
 */
public class Accounts implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;
    private String username;
    private String uuid;
    /** The server's account type; 11 is a third-party (QQ, WeChat) account. */
    private int type;
    private boolean isGuest;
    private long loginTime;

    public Accounts() {
    }

    public Accounts(String username, String uuid, int type, long loginTime) {
        this.username = username;
        this.uuid = uuid;
        this.type = type;
        this.loginTime = loginTime;
    }

    public String getUsername() {
        return username;
    }

    public int getType() {
        return type;
    }

    public boolean isGuest() {
        return isGuest;
    }

    public void setGuest(boolean guest) {
        isGuest = guest;
    }

    public String getUuid() {
        return uuid;
    }
}
