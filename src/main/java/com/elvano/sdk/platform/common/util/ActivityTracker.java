package com.elvano.sdk.platform.common.util;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Keeps the SDK page the player saw last, without holding it past its life.
 */
public class ActivityTracker {

    private static final ActivityTracker instance = new ActivityTracker();

    private WeakReference<Activity> current;

    public static ActivityTracker getInstance() {
        return instance;
    }

    public void track(Activity activity) {
        current = new WeakReference<Activity>(activity);
    }
}
