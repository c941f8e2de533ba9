/*
 * Runs once the bound phone's code is accepted, and opens the new-number page.
 */
package com.elvano.sdk.platform.module.upgrade;

import android.content.Intent;

import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.module.base.MobileCodeKey;
import com.elvano.sdk.platform.module.base.sendcode.SendCodeCallback;

/** The bound phone is proven: its key goes on to the new phone's page. */
class ChangeMobileVerifyCallback extends SendCodeCallback<MobileCodeKey> {

    final ChangeMobileModel model;

    ChangeMobileVerifyCallback(ChangeMobileModel model) {
        this.model = model;
    }

    @Override
    public void onSuccess(MobileCodeKey key) {
        // The old number, the returned key and the model's type all go along as extras, so the
        // rebind page can send that key with the new number. Finishing drops this page.
        model.activity.startActivity(new Intent(model.activity, SdkActivity.class).putExtra("model", ReBindMobileModel.class.getName())
                .putExtra("mobile", model.mobile).putExtra("mobile_code_key", key.getMobileCodeKey()).putExtra("type", model.type));
        model.activity.finish();
    }
}
