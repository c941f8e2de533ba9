package com.elvano.sdk.platform.module.forgot.view;

/** What the new-password page does with a password that passed its rules. */
public interface PasswordInputListener {

	void onInput(String password);
}
