package com.elvano.sdk.platform.module.login;

import android.view.View;

/**
 * The phone password page's link: back to the code login of the same number.
 */
class PasswordLinkClickListener implements View.OnClickListener {

    final MobilePswModel model;

    PasswordLinkClickListener(MobilePswModel model) {
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        model.back();
    }
}
