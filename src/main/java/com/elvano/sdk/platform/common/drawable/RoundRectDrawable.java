package com.elvano.sdk.platform.common.drawable;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

/**
 * A rounded box: its fill, corner radius and edge, all in pixels.
 */
public class RoundRectDrawable extends GradientDrawable {

    public RoundRectDrawable(Context context, int fillColor, int radius, int strokeWidth, int strokeColor) {
        setColor(fillColor);
        setCornerRadius(radius);
        setStroke(strokeWidth, strokeColor);
    }
}
