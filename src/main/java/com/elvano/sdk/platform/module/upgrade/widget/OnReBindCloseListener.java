package com.elvano.sdk.platform.module.upgrade.widget;

/** The new phone's page is left. */
public interface OnReBindCloseListener {
    void onClose();
}
