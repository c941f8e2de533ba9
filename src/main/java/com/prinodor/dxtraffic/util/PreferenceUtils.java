/*
 * Reads and writes strings in the private traffic_sp preferences file; savePref uses commit, which
 * writes to disk before returning, so it blocks the calling thread.
 */
package com.prinodor.dxtraffic.util;

import android.content.Context;

import com.prinodor.dxtraffic.constants.Constants;

public class PreferenceUtils {
    public static void savePref(Context context, String key, String value) {
        context.getSharedPreferences(Constants.SP_NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public static String getPref(Context context, String key, String defValue) {
        return context.getSharedPreferences(Constants.SP_NAME, Context.MODE_PRIVATE).getString(key, defValue);
    }
}
