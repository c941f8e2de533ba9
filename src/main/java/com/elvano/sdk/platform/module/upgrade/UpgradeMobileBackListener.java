/*
 * Opens the named-account page through UiManager on a back click, then finishes the current
 * activity, so the phone page does not stay under the new one.
 */
package com.elvano.sdk.platform.module.upgrade;

import android.view.View;

import com.elvano.sdk.platform.module.UiManager;

/** Mode 1's phone page: back is the named-account page. */
class UpgradeMobileBackListener implements View.OnClickListener {

    final UpgradeMobileModel model;

    UpgradeMobileBackListener(UpgradeMobileModel model) {
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        UiManager.getInstance().open(model.activity, UpgradeAccountModel.class.getName());
        model.activity.finish();
    }
}
