package com.elvano.sdk.platform.module.upgrade.widget;

/** The phone page: the number typed is submitted. */
public interface OnUpgradeMobileListener {
    void onSubmit(String mobile);
}
