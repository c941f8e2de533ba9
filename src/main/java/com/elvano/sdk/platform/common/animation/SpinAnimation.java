package com.elvano.sdk.platform.common.animation;

import android.content.Context;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

/**
 * Turns a view about its centre once a second, without end.
 */
public class SpinAnimation extends RotateAnimation {

    public SpinAnimation(Context context) {
        super(0, 360, RELATIVE_TO_SELF, 0.5f, RELATIVE_TO_SELF, 0.5f);
        setDuration(1000);
        setRepeatCount(INFINITE);
        setInterpolator(new LinearInterpolator());
    }
}
