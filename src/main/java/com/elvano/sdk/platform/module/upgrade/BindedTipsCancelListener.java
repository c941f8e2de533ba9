/*
 * Leaves the number-is-taken page for the phone page again, keeping the current upgrade mode.
 */
package com.elvano.sdk.platform.module.upgrade;

import android.view.View;

/** Another number: back to the phone page. */
class BindedTipsCancelListener implements View.OnClickListener {

    final UpgradeBindedTipsModel model;

    BindedTipsCancelListener(UpgradeBindedTipsModel model) {
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        // Reuses the static mode, so the phone page reopens in the same flow.
        UpgradeManager.getInstance().skip(model.activity, UpgradeManager.mode);
        model.activity.finish();
    }
}
