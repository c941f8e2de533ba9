package com.elvano.sdk.platform.common.view;

/**
 * Told when an input row's eye toggle switches: InputFieldView.MODE_FIRST or MODE_SECOND.
 */
public interface ModeChangeListener {

    void onModeChanged(int mode);
}
