package com.elvano.android.framework.http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The named values a request sends, in the order they are added; a name added again keeps its
 * last value.
 */
public class RequestParams {

    private final Map<String, String> bodyParams = new LinkedHashMap<String, String>();

    public void addBodyParameter(String name, String value) {
        bodyParams.put(name, value);
    }

    public Map<String, String> getBodyParams() {
        return bodyParams;
    }
}
