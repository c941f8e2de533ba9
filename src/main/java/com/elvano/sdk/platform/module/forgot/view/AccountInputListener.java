package com.elvano.sdk.platform.module.forgot.view;

/** What the account page does with the account given. */
public abstract class AccountInputListener {

	public abstract void onSubmit(String account);
}
