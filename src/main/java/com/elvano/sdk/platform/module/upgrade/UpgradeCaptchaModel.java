/*
 * Adapts the shared send-code page to the upgrade flows, with behaviour switched on
 * UpgradeManager.mode. The constructor enables retry and picks button codes and tracking labels by
 * mode. onVerifyFailed and onError send their stats to either the password or the upgrade event
 * stream. onSubmit hands the verified code key to ForgotManager for mode 3, or to one of two
 * UpgradeManager verify calls for modes 2 and 1. The activity is finished after every submit,
 * whatever the mode.
 */
package com.elvano.sdk.platform.module.upgrade;

import android.content.Intent;

import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.common.util.StatsUtils;
import com.elvano.sdk.platform.module.base.MobileCodeKey;
import com.elvano.sdk.platform.module.base.sendcode.SendCodeModel;
import com.elvano.sdk.platform.module.forgot.ForgotManager;

public class UpgradeCaptchaModel extends SendCodeModel
{

	public UpgradeCaptchaModel(SdkActivity activity, Intent intent)
	{
		super(activity, intent);

		setRetryable(true);
		if (UpgradeManager.mode == 3)
		{
			setButtons(4, "返回上一级", "reveri", 7, "关闭验证页面", "closeveri");
		} else
		{
			setButtons(6, "返回上一级", "reveri", 9, "关闭验证页", "closeveri");
		}
	}

	@Override
	protected String getTargetName()
	{
		return UpgradeMobileModel.class.getName();
	}

	@Override
	public void onSendStart()
	{

	}

	@Override
	public void onVerifyFailed()
	{
		if (UpgradeManager.mode == 3)
		{
			StatsUtils.trackPasswordEvent(activity, "验证失败", "verifail2");
		} else
		{
			StatsUtils.trackUpgradeEvent(activity, "验证失败", "verifail2");
		}
	}

	@Override
	public void onError(int code)
	{
		// The base error handling runs first; only code 14 is also tracked.
		super.onError(code);
		if (code == 14)
		{
			if (UpgradeManager.mode == 3)
			{
				StatsUtils.trackPasswordEvent(activity, "验证失败", "verifail1");
			} else
			{
				StatsUtils.trackUpgradeEvent(activity, "验证失败", "verifail1");
			}
		}
	}

	@Override
	public void onSubmit(MobileCodeKey key)
	{
		if (UpgradeManager.mode == 3)
		{
			StatsUtils.trackPasswordEvent(activity, "输入验证码", "verification");
			// mobile and sessionId are inherited from SendCodeModel; this class's name goes along
			// with the key.
			ForgotManager.getInstance().startSetPassword(activity, mobile, key.getMobileCodeKey(), sessionId, UpgradeCaptchaModel.class.getName(), true);
		} else if (UpgradeManager.mode == 2)
		{
			StatsUtils.trackUpgradeEvent(activity, "手机号验证", "vericode");
			UpgradeManager.getInstance().verifyCaptcha(activity, mobile, key.getMobileCodeKey());
		} else if (UpgradeManager.mode == 1)
		{
			StatsUtils.trackUpgradeEvent(activity, "手机号验证", "vericode");
			UpgradeManager.getInstance().verifyCaptchaWithCode(activity, mobile, "", key.getMobileCodeKey(), "10", true);
		}
		activity.finish();
	}

	@Override
	protected Intent createIntent()
	{
		Intent intent = new Intent(activity, SdkActivity.class);
		intent.putExtra("mobile", mobile);
		return intent;
	}
}
