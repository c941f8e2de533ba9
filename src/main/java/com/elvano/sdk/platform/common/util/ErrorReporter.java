package com.elvano.sdk.platform.common.util;

import android.content.Context;

import com.elvano.android.framework.util.LogUtils;

/**
 * The SDK's error reports, written to its log. source: 1 account login, 2 code login, 3 a page's
 * own check.
 */
public class ErrorReporter {

    public static void report(Context context, String event, String label, int status, String desc, int source) {
        LogUtils.e(event + " " + label + " status " + status + ": " + desc + " (source " + source + ")");
    }
}
