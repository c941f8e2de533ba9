package com.elvano.sdk.platform.module.upgrade.widget;

/** The account page: the account name and password typed are submitted. */
public interface OnUpgradeAccountListener {
    void onSubmit(String account, String password);
}
