/*
 * Click handler for the no-SMS link on the change-phone page: it passes the current mobile to
 * UpgradeManager.skipWithMobile with type 5 and closes the page.
 */
package com.elvano.sdk.platform.module.upgrade;

import android.view.View;

class ChangeMobileClickListener implements View.OnClickListener {

    final ChangeMobileModel model;

    ChangeMobileClickListener(ChangeMobileModel model) {
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        UpgradeManager.getInstance().skipWithMobile(model.activity, model.mobile, 5 );
        model.activity.finish();
    }
}
