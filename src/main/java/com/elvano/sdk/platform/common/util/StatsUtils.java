package com.elvano.sdk.platform.common.util;

import android.content.Context;

import com.elvano.android.framework.util.LogUtils;

/**
 * The SDK's usage events, written to its log under their key.
 */
public class StatsUtils {

    public static void logEvent(Context context, String label, String key) {
        LogUtils.i("event " + key + " " + label);
    }
}
