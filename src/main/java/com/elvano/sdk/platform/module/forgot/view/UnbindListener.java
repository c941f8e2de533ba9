package com.elvano.sdk.platform.module.forgot.view;

/** The unbind page's button: call the service phone. */
public interface UnbindListener {

	void onDial();
}
