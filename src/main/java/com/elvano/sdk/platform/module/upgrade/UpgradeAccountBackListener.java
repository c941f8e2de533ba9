/*
 * Routes the upgrade-account page's back tap to the model's back().
 */
package com.elvano.sdk.platform.module.upgrade;

import android.view.View;

class UpgradeAccountBackListener implements View.OnClickListener {

    final UpgradeAccountModel model;

    UpgradeAccountBackListener(UpgradeAccountModel model) {
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        model.back();
    }
}
