/*
 * Handles taps on a back control in the send-code screen by passing the activity captured at
 * construction to DeviceUtil.goBack, so each click leaves the current page.
 */
package com.elvano.sdk.platform.module.base.sendcode;

import android.app.Activity;
import android.view.View;

import com.elvano.sdk.platform.common.util.DeviceUtil;

class BackClickListener implements View.OnClickListener {


	final SendCodeLayout parent;
	final Activity activity;
	BackClickListener(SendCodeLayout parent, Activity activity) {
		this.parent = parent;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		DeviceUtil.goBack(activity);
	}
}
