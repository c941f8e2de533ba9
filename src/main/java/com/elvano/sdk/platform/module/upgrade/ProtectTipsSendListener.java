/*
 * Send handler for the protection tips page: starts the upgrade flow for the page's mobile with
 * mode 5 and then finishes the activity.
 */
package com.elvano.sdk.platform.module.upgrade;

import android.view.View;

class ProtectTipsSendListener implements View.OnClickListener {

    final UpgradeProtectTipsModel model;

    ProtectTipsSendListener(UpgradeProtectTipsModel model) {
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        UpgradeManager.getInstance().startUpgrade(model.activity, model.mobile, 5);
        model.activity.finish();
    }
}
