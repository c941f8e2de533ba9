/*
 * Takes the player from the number-is-taken page to the SMS login for that number.
 */
package com.elvano.sdk.platform.module.upgrade;

import android.content.Intent;
import android.view.View;

import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.module.login.MobileModel;

/** Signs in with the number instead: its SMS login. */
class BindedTipsConfirmListener implements View.OnClickListener {

    final UpgradeBindedTipsModel model;

    BindedTipsConfirmListener(UpgradeBindedTipsModel model) {
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        // TYPE_VERIFY with the model's number makes the code page sign in with that number rather
        // than bind it; finishing removes the tips page.
        model.activity.startActivity(new Intent(model.activity, SdkActivity.class).putExtra("model", MobileModel.class.getName())
                .putExtra("mobile", model.mobile).putExtra("type", MobileModel.TYPE_VERIFY));
        model.activity.finish();
    }
}
