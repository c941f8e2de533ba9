package com.elvano.sdk.platform.module.upgrade.widget;

/** The upgrade's success page is confirmed. */
public interface OnGuestSuccessListener {
    void onConfirm();
}
