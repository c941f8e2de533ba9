/*
 * Closes the real-name result page when its button is clicked, by finishing the activity held in
 * the page's model.
 */
package com.elvano.sdk.platform.module.login;

import android.view.View;

/**
 * The real-name result page's button: closes it.
 */
class RealNameSuccessClickListener implements View.OnClickListener {

    final RealNameSuccessModel model;

    RealNameSuccessClickListener(RealNameSuccessModel model) {
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        model.activity.finish();
    }
}
