package com.elvano.sdk.platform.module.login.view;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * The captcha field's keyboard action: log in, as the login button does.
 */
class LoginButtonListener implements TextView.OnEditorActionListener {

    final AccountLoginView owner;

    LoginButtonListener(AccountLoginView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        new LoginClickListener(owner).onClick(v);
        return true;
    }
}
