package com.elvano.sdk.platform.module.login;

import android.view.View;

/**
 * The guest button: signs in as this device's guest account.
 */
class GuestClickListener implements View.OnClickListener {

    final SelectModel model;

    GuestClickListener(SelectModel model) {
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        LoginManager.getInstance().loginByGuest(model.activity);
    }
}
