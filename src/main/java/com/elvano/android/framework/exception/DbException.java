package com.elvano.android.framework.exception;

/**
 * A failed read or write of a DbUtils database.
 */
public class DbException extends Exception {

    public DbException(Throwable cause) {
        super(cause);
    }
}
