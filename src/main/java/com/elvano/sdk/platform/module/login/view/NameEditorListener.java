package com.elvano.sdk.platform.module.login.view;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * The name field's keyboard action: on to the id number.
 */
class NameEditorListener implements TextView.OnEditorActionListener {

    final RealNameLoginView owner;

    NameEditorListener(RealNameLoginView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        owner.idNumberInput.getEditText().requestFocus();
        return true;
    }
}
