package com.elvano.sdk.platform.common.util;

import android.content.Context;

/**
 * Remembers the last account signed in on the account page's kind of login, that is any but a
 * third-party (type 11) one, until it is deleted from the device.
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

    /** Forgets the account as the last one signed in, where it is. */
    public void removeSaved(Context context, String username) {
        if (username.equals(PrefsUtils.get(context).getString("last_account", null))) {
            PrefsUtils.put(context, "last_account", null, true);
        }
    }
}
