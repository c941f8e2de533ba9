package com.elvano.sdk.platform.module.login;

import android.content.Intent;
import android.view.View;

import com.elvano.sdk.platform.SdkActivity;

/**
 * The phone button: the phone number page, for a code login of any number.
 */
class PhoneLoginClickListener implements View.OnClickListener {

    final SelectModel model;

    PhoneLoginClickListener(SelectModel model) {
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        model.activity.startActivity(new Intent(model.activity, SdkActivity.class)
                .putExtra("model", "com.elvano.sdk.platform.module.regist.RegistMobileModel").putExtra("type", MobileModel.TYPE_VERIFY));
        model.activity.finish();
    }
}
