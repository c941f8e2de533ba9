/*
 * Shows password login for a mobile number taken from the "mobile" extra, or from "account" when
 * that is empty. Submissions go to PasswordSubmitHandler, results to PasswordLoginResultHandler
 * and link clicks to PasswordLinkClickListener, all holding this model.
 */
package com.elvano.sdk.platform.module.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.module.BaseAccountModel;
import com.elvano.sdk.platform.module.login.view.PasswordLoginView;
import com.elvano.sdk.platform.module.login.view.PasswordSubmitCallback;

public class MobilePswModel extends BaseAccountModel {

	PasswordLoginView passwordView;

	String mobile;

	String account = "";
	private int type;

	private PasswordSubmitCallback passwordInputListener = new PasswordSubmitHandler(this);

	ModelListener passwordModelListener = new PasswordLoginResultHandler(this);

	private View.OnClickListener passwordClickListener = new PasswordLinkClickListener(this);

	public MobilePswModel(SdkActivity activity, Intent intent) {
		this.activity = activity;

		mobile = intent.getStringExtra("mobile");
		// A missing extra gives -1, and createIntent passes that value on unchanged.
		type= intent.getIntExtra("type", -1);
		if (TextUtils.isEmpty(mobile))
			mobile = intent.getStringExtra("account");
		passwordView = new PasswordLoginView(activity);
		passwordView.setPhone(mobile);
		this.activity.setContentView(passwordView);
		// Unlike AccountModel, the login button is enabled from the start, whatever the input.
		passwordView.setLoginButtonEnabled(true);
		passwordView.setSubmitListener(passwordInputListener);
		passwordView.setLinkClickListener(passwordClickListener);

	}

	@Override
	protected String getBackModelName() {
		// Back returns to the SMS-code login page.
		return MobileModel.class.getName();
	}

	@Override
	protected Intent createIntent() {
		Intent intent = new Intent(activity, SdkActivity.class);
		intent.putExtra("mobile", mobile);
		intent.putExtra("type", type);
		return intent;
	}

}
