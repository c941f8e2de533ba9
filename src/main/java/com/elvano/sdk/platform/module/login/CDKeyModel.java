/*
 * Shows a CD-key entry page. Submissions go to CDKeySubmitHandler and results to
 * CDKeyResultHandler, both holding this model, which keeps cdKeyView and cdKey package-private for
 * them.
 */
package com.elvano.sdk.platform.module.login;

import android.content.Intent;

import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.module.BaseAccountModel;
import com.elvano.sdk.platform.module.login.view.CDKeyListener;
import com.elvano.sdk.platform.module.login.view.CDKeyView;

public class CDKeyModel extends BaseAccountModel {

	CDKeyView cdKeyView;

	String cdKey = "";

	private CDKeyListener cdKeyListener = new CDKeySubmitHandler(this);

	ModelListener cdKeyModelListener = new CDKeyResultHandler(this);

	public CDKeyModel(SdkActivity activity, Intent intent) {
		this.activity = activity;

		cdKeyView = new CDKeyView(activity);
		this.activity.setContentView(cdKeyView);

		cdKeyView.setListener(cdKeyListener);
	}

	@Override
	protected String getBackModelName() {
		// Back always returns to the login-method selection page.
		return SelectModel.class.getName();
	}

}
