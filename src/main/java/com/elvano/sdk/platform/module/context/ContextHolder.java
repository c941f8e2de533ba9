/*
 * A process-wide holder for one Context, set by LoginManager.login to the game's application
 * context and read back through getContext.
 */
package com.elvano.sdk.platform.module.context;

import android.content.Context;

/**
 * The application context the SDK was started with.
 */
public class ContextHolder {

    private static final ContextHolder instance = new ContextHolder();

    /**
     * Null until setContext is called.
     */
    private Context context;

    public static ContextHolder getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
