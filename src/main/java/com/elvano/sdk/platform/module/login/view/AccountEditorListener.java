/*
 * Moves focus from the account field to the password field when the keyboard's action key is
 * pressed.
 */
package com.elvano.sdk.platform.module.login.view;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * The account field's keyboard action: on to the password.
 */
class AccountEditorListener implements TextView.OnEditorActionListener {

    final AccountLoginView owner;

    AccountEditorListener(AccountLoginView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        owner.passwordInput.getEditText().requestFocus();
        // Returning true consumes the action, so the keyboard's own default handling does not run
        // as well.
        return true;
    }
}
