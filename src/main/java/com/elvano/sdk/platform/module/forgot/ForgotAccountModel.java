/*
 * Builds the first forgot-password page. It reads the account extra, logs which entry point was
 * used, shows an account input view and wires that view to an AccountInputCallback, which drives
 * the rest of the flow. Back navigation goes to whatever ForgotManager.startAccount last recorded.
 */
package com.elvano.sdk.platform.module.forgot;

import android.content.Intent;

import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.common.util.StatsUtils;
import com.elvano.sdk.platform.module.BaseAccountModel;
import com.elvano.sdk.platform.module.forgot.view.AccountInputListener;
import com.elvano.sdk.platform.module.forgot.view.AccountInputView;

public class ForgotAccountModel extends BaseAccountModel {

	/**
	 * Built during field initialization, before the constructor sets activity; the callback only
	 * reads model.activity on submit, so this order works.
	 */
	AccountInputListener inputListener = new AccountInputCallback(this);


	private String account;
	public ForgotAccountModel(SdkActivity activity, Intent intent) {


		this.activity = activity;
		account = intent.getStringExtra("account");
		// The from_account extra only chooses which stats label is logged.
		if (intent.getBooleanExtra("from_account", false)) {
			StatsUtils.logEvent(this.activity, "找回密码", "startretriy");
		} else {
		    StatsUtils.logEvent(this.activity, "找回密码", "startretrim");
		}

		AccountInputView view = new AccountInputView(activity);
		view.setAccount(account);
		this.activity.setContentView(view);
		view.setInputListener(inputListener);
		view.setListener(inputListener);
	}

	@Override
	protected String getBackModel() {
		return ForgotManager.getInstance().getBackModel();
	}

	@Override
	protected Intent createReturnIntent() {
		Intent intent = new Intent(activity, SdkActivity.class);
		// The account is carried back so the returning page can show it again.
		intent.putExtra("account", account);
		return intent;
	}
}
