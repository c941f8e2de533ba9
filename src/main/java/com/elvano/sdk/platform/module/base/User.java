package com.elvano.sdk.platform.module.base;

/**
 * The player a login is made for.
 */
public class User {

    private final String username;

    public User(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }
}
