package com.elvano.sdk.platform.module.login;

import android.view.View;

import com.elvano.sdk.platform.module.UiManager;

/**
 * The register button: the phone number page, which registers a new number.
 */
class RegisterClickListener implements View.OnClickListener {

    final SelectModel model;

    RegisterClickListener(SelectModel model) {
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        UiManager.getInstance().open(model.activity, "com.elvano.sdk.platform.module.regist.RegistMobileModel");
        model.activity.finish();
    }
}
