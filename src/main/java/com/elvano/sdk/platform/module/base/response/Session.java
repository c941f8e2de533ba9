package com.elvano.sdk.platform.module.base.response;

import com.elvano.sdk.platform.module.base.Action;

/**
 * A signed-in session: the account's uuid and type, the session id and the token the game's
 * server checks, and an action to show first, if any; the account's name where the login's own
 * input does not tell it (a QQ or WeChat login).
 */
public class Session {

    private String uuid;
    private String sessionId;
    private String token;
    private int type;
    private Action action;
    private String username;

    public String getUuid() {
        return uuid;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getToken() {
        return token;
    }

    public int getType() {
        return type;
    }

    public Action getAction() {
        return action;
    }

    public String getUsername() {
        return username;
    }
}
