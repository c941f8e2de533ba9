/*
 * Configures the shared SMS verification page for password recovery. The type 3 passed up matches
 * the type ForgotManager.startCaptcha puts in the intent. A verified code moves on to the
 * set-password page with the code key and session id.
 */
package com.elvano.sdk.platform.module.forgot;

import android.content.Intent;
import android.text.TextUtils;

import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.common.util.StatsUtils;
import com.elvano.sdk.platform.module.base.MobileCodeKey;
import com.elvano.sdk.platform.module.base.sendcode.SendCodeModel;

public class ForgotCaptchaModel extends SendCodeModel {

	public ForgotCaptchaModel(SdkActivity activity, Intent intent) {
		super(activity, intent, 3, "返回上一级", "reveri", 6, "取消验证", "closeveri");

		String account = intent.getStringExtra("account");
		this.setTip("短信验证通过即可重置密码");
		this.setTipVisible(true);
		// Shows the account when one was passed, otherwise the inherited mobile value.
		this.setMobile(TextUtils.isEmpty(account) ? mobile : account);
		this.activity = activity;
	}

	
	@Override
	  protected String getBackModel() {
	    return ForgotAccountModel.class.getName();
	  }

	@Override
	public void onError(int code) {
		super.onError(code);
		// Code 14 is the one SendCodeStatusCallback raises when no session id comes back.
		if (code == 14) {
			StatsUtils.logEvent(activity, "验证失败", "verifail1");
		}
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onMobileCodeKey(MobileCodeKey key) {
		StatsUtils.logEvent(activity, "完成验证", "verisuccess");
		// upgrade is false here, so the set-password page uses the recovery layout and, on
		// success, opens ForgotManager's recorded back model; this class name becomes that page's
		// own back target.
		ForgotManager.getInstance().startSetPassword(activity, mobile, key.getMobileCodeKey(), sessionId, ForgotCaptchaModel.class.getName(), false);
		activity.finish();
	}

	@Override
	protected Intent createReturnIntent() {
		Intent intent = new Intent(activity, SdkActivity.class);
		// The mobile value goes back under the account key, which ForgotAccountModel reads.
		intent.putExtra("account", mobile);
		return intent;
	}
	@Override
	public void onVerifyFailed() {
		super.onVerifyFailed();
		StatsUtils.logEvent(activity, "验证失败", "verifail2");
	}
}
