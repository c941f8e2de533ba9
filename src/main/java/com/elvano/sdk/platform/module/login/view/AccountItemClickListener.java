package com.elvano.sdk.platform.module.login.view;

import android.view.View;

import com.elvano.sdk.platform.module.base.Accounts;

/**
 * A row's delete button: deletes the row's account from the list and the device.
 */
class AccountItemClickListener implements View.OnClickListener {

    final AccountListHost listHost;
    private Accounts account;

    AccountItemClickListener(AccountListHost listHost) {
        this.listHost = listHost;
    }

    void setAccount(Accounts account) {
        this.account = account;
    }

    @Override
    public void onClick(View v) {
        listHost.removeAccount(account);
    }
}
