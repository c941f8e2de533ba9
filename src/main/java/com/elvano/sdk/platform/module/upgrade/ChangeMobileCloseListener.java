/*
 * Routes the close tap on the change-phone page to its model's back(), with no checks of its own.
 */
package com.elvano.sdk.platform.module.upgrade;

import android.view.View;

class ChangeMobileCloseListener implements View.OnClickListener {

    final ChangeMobileModel model;

    ChangeMobileCloseListener(ChangeMobileModel model) {
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        model.back();
    }
}
