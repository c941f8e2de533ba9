package com.elvano.sdk.platform.module.login.view;

import com.elvano.sdk.platform.module.base.Accounts;

/**
 * The switch page's list of stored accounts: a row picked, and the list emptied by deleting.
 */
public interface AccountDeleteListener {

    void onAccountSelected(Accounts account);

    void onEmpty();
}
