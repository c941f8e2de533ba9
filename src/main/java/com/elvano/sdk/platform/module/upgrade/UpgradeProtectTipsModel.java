/*
 * Shows the account-protection tips page for the mobile from the intent. Cancel goes to
 * ProtectTipsCancelListener, which skips with 3. Send goes to ProtectTipsSendListener, which
 * starts the upgrade for this mobile with mode 5. Both finish the activity.
 */
package com.elvano.sdk.platform.module.upgrade;

import android.content.Intent;
import android.view.View;

import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.module.BaseAccountModel;
import com.elvano.sdk.platform.module.upgrade.widget.ProtectTipsView;

public class UpgradeProtectTipsModel extends BaseAccountModel 
{
	String mobile;
	
	public UpgradeProtectTipsModel(SdkActivity activity, Intent intent) 
	{
		this.activity = activity;
		
		mobile = intent.getStringExtra("mobile");
		
		ProtectTipsView view = new ProtectTipsView(activity);
		view.setMobile(mobile);
		view.setCancelListener(cancelListener);
		view.setSendListener(sendListener);
		
		this.activity.setContentView(view);
	}
	
	private View.OnClickListener cancelListener = new ProtectTipsCancelListener(this);
	
	private View.OnClickListener sendListener = new ProtectTipsSendListener(this);
}
