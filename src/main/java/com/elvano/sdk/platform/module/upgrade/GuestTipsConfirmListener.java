/*
 * Starts the guest-to-phone flow.
 */
package com.elvano.sdk.platform.module.upgrade;

import android.view.View;

/** The guest becomes a phone account (mode 2). */
class GuestTipsConfirmListener implements View.OnClickListener {

    final UpgradeGuestTipsModel model;

    GuestTipsConfirmListener(UpgradeGuestTipsModel model) {
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        // skip sets the static mode to 2 and opens the phone page; finishing removes the tips
        // page.
        UpgradeManager.getInstance().skip(model.activity, 2);
        model.activity.finish();
    }
}
