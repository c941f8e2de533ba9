/*
 * Wraps Android logging behind the IS_LOG_ON switch, using an empty tag and turning the message
 * into text, so null logs as the word null; showToast ignores the switch.
 */
package com.prinodor.dxtraffic.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.prinodor.dxtraffic.constants.Constants;

public class LogUtils {
    public static void logDebug(Object msg) {
        if (Constants.IS_LOG_ON) {
            Log.d("", msg + "");
        }
    }

    public static void logInfo(Object msg) {
        if (Constants.IS_LOG_ON) {
            Log.i("", msg + "");
        }
    }

    public static void logError(Object msg) {
        if (Constants.IS_LOG_ON) {
            Log.e("", msg + "");
        }
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }


}
