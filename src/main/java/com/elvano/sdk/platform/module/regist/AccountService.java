package com.elvano.sdk.platform.module.regist;

import android.app.Activity;

import com.elvano.android.framework.http.RequestParams;
import com.elvano.sdk.platform.module.base.AccountStatus;
import com.elvano.sdk.platform.module.base.sendcode.SendCodeCallback;
import com.elvano.sdk.platform.module.base.sendcode.SendCodeManager;

/**
 * The account server's view of accounts that are not signed in.
 */
public class AccountService {

    private static final AccountService instance = new AccountService();

    public static AccountService getInstance() {
        return instance;
    }

    /** Whether the account (or phone number) exists. */
    public void checkAccount(Activity activity, String account, SendCodeCallback<AccountStatus> callback) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("username", account);
        SendCodeManager.getInstance().send(activity, "checkAccount", params, callback);
    }
}
