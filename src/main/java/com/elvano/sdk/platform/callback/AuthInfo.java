package com.elvano.sdk.platform.callback;

/**
 * What the game gets for a login: the token its server checks and the account's uuid.
 */
public class AuthInfo {

    private final String token;
    private final String uuid;
    private boolean guest;

    public AuthInfo(String token, String uuid) {
        this.token = token;
        this.uuid = uuid;
    }

    public String getToken() {
        return token;
    }

    public String getUuid() {
        return uuid;
    }

    public boolean isGuest() {
        return guest;
    }

    public void setGuest(boolean guest) {
        this.guest = guest;
    }
}
