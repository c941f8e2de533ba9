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

    /** The events of a guest's upgrade, of changing the password and of changing the bound phone, each under its flow. */
    public static void trackUpgradeEvent(Context context, String label, String key) {
        logEvent(context, label, "upgrade_" + key);
    }

    public static void trackPasswordEvent(Context context, String label, String key) {
        logEvent(context, label, "password_" + key);
    }

    public static void trackChangeMobileEvent(Context context, String label, String key) {
        logEvent(context, label, "changemobile_" + key);
    }
}
