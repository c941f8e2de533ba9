/*
 * Drives the re-bind phone page: it reads the mobile code key, the mobile and the type from the
 * intent and wires close and verify listeners to ReBindMobileView. sendCode first checks the
 * entered number through AccountService.checkAccount with a ReBindCheckCallback. newMobile is not
 * assigned in this class; submitCode shows a toast and stops while it is empty, and otherwise
 * passes it with the code and the stored key to UpgradeManager.verifyMobile.
 */
package com.elvano.sdk.platform.module.upgrade;

import android.content.Intent;
import android.text.TextUtils;

import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.common.util.DeviceUtil;
import com.elvano.sdk.platform.common.util.ToastUtil;
import com.elvano.sdk.platform.module.BaseAccountModel;
import com.elvano.sdk.platform.module.regist.AccountService;
import com.elvano.sdk.platform.module.upgrade.widget.OnReBindCloseListener;
import com.elvano.sdk.platform.module.upgrade.widget.OnReBindVerifyListener;
import com.elvano.sdk.platform.module.upgrade.widget.ReBindMobileView;

public class ReBindMobileModel extends BaseAccountModel {

	/**
	 * Taken from the launch intent and passed unchanged to verifyMobile.
	 */
	protected String mobileCodeKey;
	
	protected String mobile;
	protected String newMobile;
	protected String unused;

	protected int type;

	ReBindMobileView view;

	private OnReBindCloseListener closeListener = new ReBindCloseListener(this);

	private OnReBindVerifyListener verifyListener = new ReBindVerifyListener(this);

	public ReBindMobileModel(SdkActivity activity, Intent intent) {
		this.activity = activity;
		this.mobileCodeKey = intent.getStringExtra("mobile_code_key");
		this.mobile = intent.getStringExtra("mobile");
		// Falls back to -1 when the extra is absent.
		this.type = intent.getIntExtra("type", -1);

		view = new ReBindMobileView(activity);
		this.activity.setContentView(view);
		view.setCloseListener(closeListener);
		view.setVerifyListener(verifyListener);
		view.attach(this.activity, verifyListener);
	}

	@Override
	protected String getTargetName() {
		return ChangeMobileModel.class.getName();
	}

	public void sendCode(String mobile) {
		AccountService.getInstance().checkAccount(activity, mobile,
				new ReBindCheckCallback(this, mobile));
	}

	@Override
	protected Intent createIntent() {
		Intent intent = new Intent(activity, SdkActivity.class);
		intent.putExtra("mobile", mobile);
		intent.putExtra("type", 5);
		return intent;
	}

	public void submitCode(String code) {
		// The keyboard is hidden even when the empty-number check below stops the submit.
		DeviceUtil.hideKeyboard(activity);
		if(TextUtils.isEmpty(newMobile)){
			ToastUtil.show(activity, "请验证手机号");
			return;
		}
		UpgradeManager.getInstance().verifyMobile(activity, newMobile, code, mobileCodeKey);

	}
}
