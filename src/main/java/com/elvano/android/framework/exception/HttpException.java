package com.elvano.android.framework.exception;

/**
 * A request that got no usable answer: no connection, an HTTP error status or a reply that does
 * not parse.
 */
public class HttpException extends Exception {

    public HttpException(String message) {
        super(message);
    }

    public HttpException(Throwable cause) {
        super(cause);
    }
}
