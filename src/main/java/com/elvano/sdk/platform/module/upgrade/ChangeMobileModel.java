/*
 * Drives the change-phone verification page: it reads the mobile and type from the launch intent,
 * builds ChangeMobileView and wires close, verify and no-SMS listeners to it. sendCode asks
 * SendCodeManager for an SMS code, and ChangeMobileSendCallback stores the returned uuid on this
 * model. verifyCode then submits the entered code with that uuid, the same type and smsType.
 */
package com.elvano.sdk.platform.module.upgrade;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.common.util.StatsUtils;
import com.elvano.sdk.platform.config.SdkConfig;
import com.elvano.sdk.platform.module.BaseAccountModel;
import com.elvano.sdk.platform.module.base.Accounts;
import com.elvano.sdk.platform.module.base.sendcode.SendCodeManager;
import com.elvano.sdk.platform.module.upgrade.widget.ChangeMobileView;
import com.elvano.sdk.platform.module.upgrade.widget.OnChangeMobileListener;

public class ChangeMobileModel extends BaseAccountModel {
	/**
	 * Written by ChangeMobileSendCallback after a code is sent and read by verifyCode.
	 */
	String uuid;

	ChangeMobileView view;

	protected String mobile;

	protected int type;
	protected String smsType;

	private View.OnClickListener closeListener = new ChangeMobileCloseListener(this);

	private OnChangeMobileListener verifyListener = new ChangeMobileVerifyListener(this);

	private View.OnClickListener noSmsListener = new ChangeMobileClickListener(this);

	public ChangeMobileModel(SdkActivity activity, Intent intent) {
		this.activity = activity;
		this.mobile = intent.getStringExtra("mobile");
		// Falls back to -1 when the intent carries no type extra.
		this.type = intent.getIntExtra("type", -1);
		// Computed once here as the decimal text of type, for example 5 gives "5", so it does not
		// follow later changes to type.
		this.smsType = String.valueOf(type);

		view = new ChangeMobileView(activity);
		this.activity.setContentView(view);
		StatsUtils.trackChangeMobileEvent(this.activity, "验证现有手机号",
				"changemobile");
		view.setMobile(mobile);
		view.setCloseListener(closeListener);
		view.setListener(verifyListener);
		view.attach(this.activity, verifyListener);
		view.setNoSmsListener(noSmsListener);

	}

	@Override
	protected String getTargetName() {
		return UpgradeProtectTipsModel.class.getName();
	}

	public void sendCode(String mobile) {
		SendCodeManager.getInstance().sendCode(activity, mobile, type, new ChangeMobileSendCallback(this));
	}

	@Override
	protected Intent createIntent() {
		Intent intent = new Intent(activity, SdkActivity.class);
		intent.putExtra("mobile", mobile);
		return intent;
	}

	public void verifyCode(String code) {
		SendCodeManager manager = SendCodeManager.getInstance();
		// without a uuid from the send step, fall back to the signed-in account's
		if (TextUtils.isEmpty(uuid)) {
			Accounts accounts = SdkConfig.getInstance().getAccounts();
			if (accounts != null) {
				uuid = accounts.getUuid();
			}
		}
		// If neither the send step nor a signed-in account supplied one, uuid goes out still null
		// or empty.
		manager.verifyCode(activity, mobile, type, code, uuid, smsType, new ChangeMobileVerifyCallback(this));
	}

}
