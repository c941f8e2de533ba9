/*
 * Closes the no-SMS tip through the model's back() when the player confirms it.
 */
package com.elvano.sdk.platform.module.upgrade;

import com.elvano.sdk.platform.module.upgrade.widget.OnFindSmsTipListener;

class FindSmsTipListener implements OnFindSmsTipListener {

    final FindSmsTipModel model;

    FindSmsTipListener(FindSmsTipModel model) {
        this.model = model;
    }

    @Override
    public void onConfirm() {
        model.back();
    }
}
