/*
 * Runs SMS-code login for one mobile number on top of SendCodeModel. When a code key is ready,
 * useCodeKey passes the number, the key and MobileCodeHandler to LoginManager.loginByMobile. The
 * number comes from the "mobile" extra, or from "account" when that is empty. createIntent carries
 * it forward, so the password page opens for the same number. Rejected codes and reaching the send
 * limit log a stats event after the base handling runs.
 */
package com.elvano.sdk.platform.module.login;

import android.content.Intent;
import android.text.TextUtils;

import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.common.util.StatsUtils;
import com.elvano.sdk.platform.module.base.MobileCodeKey;
import com.elvano.sdk.platform.module.base.sendcode.SendCodeModel;

public class MobileModel extends SendCodeModel {

	public static final int TYPE_PASSWORD = 2;
	public static final int TYPE_VERIFY = 1;
	private String mobile;

	private ModelListener mobileCodeListener = new MobileCodeHandler(this);

	public MobileModel(SdkActivity activity, Intent intent) {
		super(activity, intent, 1, "返回上一级", "reveri", 3, "关闭短信验证登录", "closeveri");
		setLinkVisible(true);
		mobile = intent.getStringExtra("mobile");
		if (TextUtils.isEmpty(mobile))
			mobile = intent.getStringExtra("account");
		setLinkText("使用密码登录");
	}

	@Override
	public void useCodeKey(MobileCodeKey codeKey) {
		LoginManager.getInstance().loginByMobile(activity, mobile, codeKey.getMobileCodeKey(), mobileCodeListener);
	}

	@Override
	protected String getBackModelName() {
		// Back goes to the mobile registration page, which is named here by its class string.
		return "com.elvano.sdk.platform.module.regist.RegistMobileModel";
	}

	@Override
	protected Intent createIntent() {
		Intent intent = new Intent(activity, SdkActivity.class);
		intent.putExtra("mobile", mobile);
		return intent;
	}

	@Override
	public void onPasswordLoginClick() {
		StatsUtils.logEvent(activity, "密码登录", "passwordlogin");
		// The same number signs in with its password instead.
		activity.startActivity(createIntent().putExtra("model", MobilePswModel.class.getName()));
		activity.finish();
	}

	@Override
	public void onCodeRejected() {
		super.onCodeRejected();
		StatsUtils.logEvent(MobileModel.this.activity, "验证失败", "verifail2");
	}

	@Override
	public void onSendLimitReached() {
		super.onSendLimitReached();
		StatsUtils.logEvent(MobileModel.this.activity, "验证失败", "verifail1");
	}
}
