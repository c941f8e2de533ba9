/*
 * Passes a click on the other-account field on to the view's callback; clicks made before a
 * callback is set do nothing.
 */
package com.elvano.sdk.platform.module.login.view;

import android.view.View;

class AccountFieldClickListener implements View.OnClickListener {

    final OtherAccountLoginView view;

    AccountFieldClickListener(OtherAccountLoginView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.callback != null) {
            view.callback.onOtherAccount();
        }
    }
}
