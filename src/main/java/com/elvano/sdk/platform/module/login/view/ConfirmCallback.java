/*
 * Collects the real-name page's name, certificate type and id number, and passes them to the
 * listener in a single call.
 */
package com.elvano.sdk.platform.module.login.view;

import android.view.View;

/**
 * The real-name page's confirm button: hands on what the page holds.
 */
class ConfirmCallback implements View.OnClickListener {

    final RealNameLoginView owner;
    final RealNameInputListener callback;

    ConfirmCallback(RealNameLoginView owner, RealNameInputListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // The values are read fresh on every click, so edits made after an earlier confirm are
        // seen.
        callback.onConfirm(owner.nameInput.getText(), owner.certificateTypeSelector.getCertificateType(), owner.idNumberInput.getText());
    }
}
