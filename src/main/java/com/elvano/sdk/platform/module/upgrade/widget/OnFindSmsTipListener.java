package com.elvano.sdk.platform.module.upgrade.widget;

/** The "no SMS" page is read. */
public interface OnFindSmsTipListener {
    void onConfirm();
}
