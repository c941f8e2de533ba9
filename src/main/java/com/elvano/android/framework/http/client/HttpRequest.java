package com.elvano.android.framework.http.client;

/**
 * A request to a server.
 */
public class HttpRequest {

    public enum HttpMethod {
        GET, POST
    }
}
