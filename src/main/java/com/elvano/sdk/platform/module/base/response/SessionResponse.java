package com.elvano.sdk.platform.module.base.response;

/**
 * A login reply: the session, and whether the account still needs a CD key.
 */
public class SessionResponse extends BaseResponse {

    private boolean cdKey;
    private Session session;

    public boolean isCdKey() {
        return cdKey;
    }

    public Session getSession() {
        return session;
    }
}
