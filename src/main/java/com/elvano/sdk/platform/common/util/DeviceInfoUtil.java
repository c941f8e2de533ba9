package com.elvano.sdk.platform.common.util;

import android.content.Context;
import android.os.Build;

public class DeviceInfoUtil {

    /** The device as the player knows it: its maker and model. */
    public static String getDisplayInfo(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
