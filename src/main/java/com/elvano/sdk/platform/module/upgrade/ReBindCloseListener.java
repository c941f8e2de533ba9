/*
 * Routes the rebind page's close action to the model's back(), and does nothing else.
 */
package com.elvano.sdk.platform.module.upgrade;

import com.elvano.sdk.platform.module.upgrade.widget.OnReBindCloseListener;

class ReBindCloseListener implements OnReBindCloseListener {

    final ReBindMobileModel model;

    ReBindCloseListener(ReBindMobileModel model) {
        this.model = model;
    }

    @Override
    public void onClose() {
        model.back();
    }
}
