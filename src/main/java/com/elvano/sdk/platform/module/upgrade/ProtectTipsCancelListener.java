/*
 * Cancel handler for the account-protection tips page: calls UpgradeManager.skip with 3 for the
 * page's activity and then finishes it.
 */
package com.elvano.sdk.platform.module.upgrade;

import android.view.View;

class ProtectTipsCancelListener implements View.OnClickListener {

    final UpgradeProtectTipsModel model;

    ProtectTipsCancelListener(UpgradeProtectTipsModel model) {
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        UpgradeManager.getInstance().skip(model.activity, 3);
        model.activity.finish();
    }
}
