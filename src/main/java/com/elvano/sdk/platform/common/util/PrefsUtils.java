package com.elvano.sdk.platform.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's preferences.
 */
public class PrefsUtils {

    public static SharedPreferences get(Context context) {
        return context.getSharedPreferences("yzsdk", Context.MODE_PRIVATE);
    }

    /**
     * Stores a String, Long or Boolean value under key (null removes it); commit writes it at once,
     * otherwise in the background.
     */
    public static void put(Context context, String key, Object value, boolean commit) {
        SharedPreferences.Editor editor = get(context).edit();
        if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value.toString());
        }
        if (commit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }
}
