package com.elvano.sdk.platform.common.util;

import android.content.Context;

/**
 * Remembers the last account signed in on the account page's kind of login, that is any but a
 * third-party (type 11) one.
 */
public class AccountRecorder {

    private static final AccountRecorder instance = new AccountRecorder();

    public static AccountRecorder getInstance() {
        return instance;
    }

    public void record(Context context, String username, int type) {
        if (type != 11) {
            PrefsUtils.put(context, "last_account", username, true);
        }
    }
}
