/*
 * Shows the guest tips page with cancel and confirm buttons, each handled by a listener that holds
 * this model.
 */
package com.elvano.sdk.platform.module.upgrade;

import android.content.Intent;
import android.view.View;

import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.module.BaseAccountModel;
import com.elvano.sdk.platform.module.upgrade.widget.GuestTipsView;

public class UpgradeGuestTipsModel extends BaseAccountModel 
{
	public UpgradeGuestTipsModel(SdkActivity activity, Intent intent) 
	{
		this.activity = activity;
		
		GuestTipsView view = new GuestTipsView(this.activity);
		// Both listener fields are declared below but are assigned before this body runs, so the
		// view gets non-null listeners.
		view.setCancelListener(cancelListener);
		view.setConfirmListener(confirmListener);
		this.activity.setContentView(view);
	}
	
	private View.OnClickListener cancelListener = new GuestTipsCancelListener(this);
	
	private View.OnClickListener confirmListener = new GuestTipsConfirmListener(this);
}
