package com.elvano.sdk.platform.module.upgrade.widget;

/** The new phone's page: a code is asked for the number typed, or the code typed is submitted. */
public interface OnReBindVerifyListener {
    void onSend(String mobile);

    void onSubmit(String code);
}
