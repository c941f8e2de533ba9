package com.elvano.sdk.platform.common.drawable;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import com.elvano.sdk.platform.common.util.DensityUtil;

/**
 * The white, grey-edged rounded box behind an input row or a page.
 */
public class BorderBackgroundDrawable extends GradientDrawable {

    public BorderBackgroundDrawable(Context context) {
        int scale = DensityUtil.getScreenSize(context);
        setColor(0xFFFFFFFF);
        setStroke(Math.max(1, 2 * scale / 625), 0xFFCCCCCC);
        setCornerRadius(10 * scale / 625);
    }
}
