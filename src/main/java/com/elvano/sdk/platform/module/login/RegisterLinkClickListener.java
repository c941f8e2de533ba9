package com.elvano.sdk.platform.module.login;

import android.view.View;

import com.elvano.sdk.platform.module.UiManager;

/**
 * The register link: opens the page that registers a phone account in place of this one.
 */
class RegisterLinkClickListener implements View.OnClickListener {

    final AccountModel model;

    RegisterLinkClickListener(AccountModel model) {
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        UiManager.getInstance().open(model.activity, "com.elvano.sdk.platform.module.regist.RegistMobileModel");
        model.activity.finish();
    }
}
