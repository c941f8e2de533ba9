package com.elvano.sdk.platform.common.drawable;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import com.elvano.sdk.platform.common.util.DensityUtil;

/**
 * A rounded box filled with one colour, such as the dimmed back of the loading view.
 */
public class DimBackgroundDrawable extends GradientDrawable {

    public DimBackgroundDrawable(Context context, int argb) {
        setColor(argb);
        setCornerRadius(10 * DensityUtil.getScreenSize(context) / 625);
    }
}
