/*
 * Click listener that calls its CaptchaView's refreshCaptcha on each tap, whichever view was
 * tapped.
 */
package com.elvano.sdk.platform.common.view;

import android.view.View;

class CaptchaRefreshListener implements View.OnClickListener {

    final CaptchaView owner;

    CaptchaRefreshListener(CaptchaView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.refreshCaptcha();
    }
}
