/*
 * Starts the guest-to-named-account flow.
 */
package com.elvano.sdk.platform.module.upgrade;

import android.view.View;

import com.elvano.sdk.platform.module.UiManager;

/** Not a phone: the guest becomes a named account (mode 1). */
class GuestTipsCancelListener implements View.OnClickListener {

    final UpgradeGuestTipsModel model;

    GuestTipsCancelListener(UpgradeGuestTipsModel model) {
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        // The static mode is set here before the page opens, because this path goes through
        // neither skip nor startUpgrade, the calls that set it elsewhere.
        UpgradeManager.mode = 1;
        UiManager.getInstance().open(model.activity, UpgradeAccountModel.class.getName());
        model.activity.finish();
    }
}
