package com.elvano.sdk.platform.module.base.response;

import com.elvano.sdk.platform.module.base.AccountStatus;

/**
 * The account check's reply: the account's state.
 */
public class CheckAccountResponse extends BaseResponse {

    private AccountStatus accountStatus;

    public AccountStatus getAccountStatus() {
        return accountStatus;
    }
}
