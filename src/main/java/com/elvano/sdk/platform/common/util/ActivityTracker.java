package com.elvano.sdk.platform.common.util;

import android.app.Activity;

import com.elvano.android.framework.util.LogUtils;

/**
 * The SDK's page views for its usage statistics, written to its log like StatsUtils' events.
 */
public class ActivityTracker {

    private static final ActivityTracker instance = new ActivityTracker();

    public static ActivityTracker getInstance() {
        return instance;
    }

    /** The page the Activity shows (its "model") is in front. */
    public void track(Activity activity) {
        LogUtils.i("page " + activity.getIntent().getStringExtra("model"));
    }
}
