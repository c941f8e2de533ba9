package com.elvano.sdk.platform.module.login;

import android.view.View;

/**
 * The real-name page's skip link: the game goes on without it.
 */
class RealNameSkipClickListener implements View.OnClickListener {

    final RealNameModel model;

    RealNameSkipClickListener(RealNameModel model) {
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        model.activity.finish();
    }
}
