package com.elvano.sdk.platform.module.login;

import android.view.View;

/**
 * The bulletin's button: closes it, and the game goes on signed in.
 */
class BulletinClickListener implements View.OnClickListener {

    final BulletinModel model;

    BulletinClickListener(BulletinModel model) {
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        model.activity.finish();
    }
}
