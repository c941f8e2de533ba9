/*
 * Shows the already-bound tips page for the mobile from the intent. Its cancel and confirm buttons
 * go to BindedTipsCancelListener and BindedTipsConfirmListener, and both listeners hold this
 * model.
 */
package com.elvano.sdk.platform.module.upgrade;

import android.content.Intent;
import android.view.View;

import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.module.BaseAccountModel;
import com.elvano.sdk.platform.module.upgrade.widget.BindedTipsView;

public class UpgradeBindedTipsModel extends BaseAccountModel 
{

	/**
	 * Null if the intent has no mobile extra; passed to the view as it is.
	 */
	String mobile;
	
	public UpgradeBindedTipsModel(SdkActivity activity, Intent intent) 
	{
		this.activity = activity;
		
		mobile = intent.getStringExtra("mobile");
		
		BindedTipsView view = new BindedTipsView(activity);
		view.setMobile(mobile);
		view.setCancelListener(cancelListener);
		view.setConfirmListener(confirmListener);
		this.activity.setContentView(view);
	}
	
	
	private View.OnClickListener cancelListener = new BindedTipsCancelListener(this);
	
	private View.OnClickListener confirmListener = new BindedTipsConfirmListener(this);
}
