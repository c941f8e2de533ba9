/*
 * Shows the page for accounts with no bound phone, with the account and a service number to call.
 * Back navigation returns to the account input page with the account filled in.
 */
package com.elvano.sdk.platform.module.forgot;

import android.content.Intent;
import android.text.TextUtils;

import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.config.SdkConfig;
import com.elvano.sdk.platform.module.BaseAccountModel;
import com.elvano.sdk.platform.module.base.response.InitConfig;
import com.elvano.sdk.platform.module.forgot.view.UnbindListener;
import com.elvano.sdk.platform.module.forgot.view.UnbindView;

public class ForgotUnbindModel extends BaseAccountModel {

	// default service phone, replaced by the one from the init config when present
	String servicePhone = "4001234567";
	/**
	 * Built during field initialization, like the default number, before the constructor sets
	 * activity.
	 */
	UnbindListener unbindListener = new UnbindCallback(this);

	private String account;

	public ForgotUnbindModel(SdkActivity activity, Intent intent) {

		this.activity = activity;
		account = intent.getStringExtra("account");
		InitConfig config = SdkConfig.getInstance().getInitConfig();
		UnbindView view = new UnbindView(activity);
		// A null config or an empty value keeps the default number.
		if (config != null && !TextUtils.isEmpty(config.getValue())) {
			servicePhone = config.getValue();
		}
		view.setAccount(account);
		view.setServicePhone(servicePhone);
		this.activity.setContentView(view);
		view.setListener(unbindListener);
	}

	@Override
	protected String getBackModel() {
		return ForgotAccountModel.class.getName();
	}

	@Override
	protected Intent createReturnIntent() {
		return new Intent(activity, SdkActivity.class).putExtra("account", account);
	}
}
