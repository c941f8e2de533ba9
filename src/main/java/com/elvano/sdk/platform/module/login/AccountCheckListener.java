package com.elvano.sdk.platform.module.login;

import com.elvano.sdk.platform.module.base.AccountStatus;

/**
 * Told the account check's result: false with no status when it did not go through.
 */
interface AccountCheckListener {

    void onAccountChecked(boolean result, AccountStatus status);
}
