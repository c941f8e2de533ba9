/*
 * Finishes the hosting activity when the player confirms the upgrade success page, which closes
 * that page.
 */
package com.elvano.sdk.platform.module.upgrade;

import com.elvano.sdk.platform.module.upgrade.widget.OnGuestSuccessListener;

class GuestSuccessListener implements OnGuestSuccessListener {

    final UpgradeGuestSuccessModel model;

    GuestSuccessListener(UpgradeGuestSuccessModel model) {
        this.model = model;
    }

    @Override
    public void onConfirm() {
        model.activity.finish();
    }
}
