/*
 * Shows the page where a new password is entered after SMS verification. The constructor copies
 * the mobile, code key, session id, back model and upgrade flag from the intent into fields that
 * PasswordInputCallback reads on submit. The upgrade flag also picks the view's labels, codes and
 * stats tags.
 */
package com.elvano.sdk.platform.module.forgot;

import android.content.Intent;

import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.common.util.StatsUtils;
import com.elvano.sdk.platform.module.BaseAccountModel;
import com.elvano.sdk.platform.module.forgot.view.PasswordInputListener;
import com.elvano.sdk.platform.module.forgot.view.SetPasswordView;

public class ForgotSetPwdModel extends BaseAccountModel {

	/**
	 * Built before the constructor fills the fields; the callback reads them only when a password
	 * is entered, so this order works.
	 */
	PasswordInputListener passwordListener = new PasswordInputCallback(this);

	String mobile;
	String sessionId;
	String mobileCodeKey;
	private String backModel;
	boolean upgrade;


	public ForgotSetPwdModel(SdkActivity activity, Intent intent) {

		this.activity = activity;
		mobile = intent.getStringExtra("mobile");
		backModel = intent.getStringExtra("back_model");
		mobileCodeKey = intent.getStringExtra("mobile_code_key");
		sessionId = intent.getStringExtra("session_id");
		// A missing upgrade extra counts as the recovery flow.
		upgrade = intent.getBooleanExtra("upgrade", false);
		
		SetPasswordView view;
		if (upgrade) {
			// The upgrade layout also logs a verification-success event here; the recovery flow
			// logs that event in ForgotCaptchaModel instead.
			view = new SetPasswordView(activity, backModel, 4, "返回上一级", "rechtveri", 7, "取消修改", "closech");
			StatsUtils.logEvent(activity, "验证成功", "verisuccess");
		} else {
			view = new SetPasswordView(activity, backModel, 3, "返回上一级","reretritveri", 6, "取消修改", "closeretri");
		}
		
		view.setMobile(mobile);
		view.setInputListener(passwordListener);
		view.setListener(passwordListener);

		this.activity.setContentView(view);
	}

	@Override
	protected String getBackModel() {
		return backModel;
	}

	@Override
	protected Intent createReturnIntent() {
		Intent intent = new Intent(activity, SdkActivity.class);
		// mobile and type 3 match the extras ForgotCaptchaModel is started with, so returning
		// rebuilds that verification page for the same number.
		intent.putExtra("mobile", mobile);
		intent.putExtra("type", 3);
		return intent;
	}
}
