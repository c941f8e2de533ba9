package com.elvano.sdk.platform.module.login;

import android.view.View;

import com.elvano.sdk.platform.module.BaseAccountModel;
import com.elvano.sdk.platform.module.UiManager;

/**
 * The register button or link (on the choice and account pages): the phone number page, which
 * registers a new number in place of this page.
 */
class RegisterClickListener implements View.OnClickListener {

    final BaseAccountModel model;

    RegisterClickListener(BaseAccountModel model) {
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        UiManager.getInstance().open(model.activity, "com.elvano.sdk.platform.module.regist.RegistMobileModel");
        model.activity.finish();
    }
}
