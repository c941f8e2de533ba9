package com.elvano.sdk.platform.module.base;

import java.io.Serializable;

/**
 * What a login reply asks the SDK to show before the login goes on, such as a notice.
 */
public class Action implements Serializable {

    private static final long serialVersionUID = 1L;

    private String actionContent;

    public String getActionContent() {
        return actionContent;
    }
}
