package com.elvano.sdk.platform.module.upgrade.widget;

/** The bound phone's page: a code is asked for, or the code typed is submitted. */
public interface OnChangeMobileListener {
    void onSend();

    void onVerify(String code);
}
