/*
 * Shows the guest-upgrade success page, passing the account extra from the intent to
 * GuestSuccessView and wiring a GuestSuccessListener that holds this model.
 */
package com.elvano.sdk.platform.module.upgrade;

import android.content.Intent;

import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.module.BaseAccountModel;
import com.elvano.sdk.platform.module.upgrade.widget.GuestSuccessView;
import com.elvano.sdk.platform.module.upgrade.widget.OnGuestSuccessListener;

public class UpgradeGuestSuccessModel extends BaseAccountModel
{

	/**
	 * Set before the constructor body runs, so the view never receives a null listener.
	 */
	OnGuestSuccessListener listener = new GuestSuccessListener(this);

	public UpgradeGuestSuccessModel(SdkActivity activity, Intent intent)
	{
		this.activity = activity;

		String account = intent.getStringExtra("account");

		GuestSuccessView view = new GuestSuccessView(this.activity);
		view.setAccount(account);
		view.setListener(listener);
		this.activity.setContentView(view);
	}

}
