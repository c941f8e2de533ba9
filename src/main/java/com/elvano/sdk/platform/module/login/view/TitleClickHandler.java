/*
 * Forwards a tap on the view it is attached to into the listener's onTypeClick, passing nothing
 * from the tapped view.
 */
package com.elvano.sdk.platform.module.login.view;

import android.view.View;

class TitleClickHandler implements View.OnClickListener {

    final AccountTypeListener listener;

    TitleClickHandler(OtherAccountLoginView view, AccountTypeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.onTypeClick();
    }
}
