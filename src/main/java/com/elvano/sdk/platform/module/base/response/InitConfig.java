package com.elvano.sdk.platform.module.base.response;

/**
 * The account server's config for the signed-in account: real, whether the account is bound to
 * verify its real name (else the login offers it, and it may be skipped), and value, "2" where the
 * offer asks for no name.
 */
public class InitConfig {

    private boolean real;
    private String value;

    public boolean isReal() {
        return real;
    }

    public String getValue() {
        return value;
    }
}
