package com.elvano.sdk.platform.common.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class DensityUtil {

    /** The base width the pages scale by (n * base / 625): the screen's shorter side in pixels. */
    public static int getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }

    /** A size in density-independent pixels, in this screen's pixels. */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
