/*
 * Shows the cannot-receive-SMS help page with a support phone number. The number comes from
 * SdkConfig's support phone config when that config has a non-empty value; otherwise the built-in
 * default is kept. getTargetName names ChangeMobileModel, whose constructor reads both the mobile
 * and type extras that createIntent sets here.
 */
package com.elvano.sdk.platform.module.upgrade;

import android.content.Intent;
import android.text.TextUtils;

import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.common.util.StatsUtils;
import com.elvano.sdk.platform.config.SdkConfig;
import com.elvano.sdk.platform.module.BaseAccountModel;
import com.elvano.sdk.platform.module.base.response.InitConfig;
import com.elvano.sdk.platform.module.upgrade.widget.FindSmsTipView;
import com.elvano.sdk.platform.module.upgrade.widget.OnFindSmsTipListener;

public class FindSmsTipModel extends BaseAccountModel {

	String supportPhone = "4000000000";

	protected String mobile;

	public FindSmsTipModel(SdkActivity activity, Intent intent) {
		this.activity = activity;
		this.mobile = intent.getStringExtra("mobile");
		InitConfig supportPhoneConfig = SdkConfig.getInstance().getSupportPhoneConfig();
		FindSmsTipView view = new FindSmsTipView(activity);
		if (supportPhoneConfig != null && !TextUtils.isEmpty(supportPhoneConfig.getValue())) {
			supportPhone = supportPhoneConfig.getValue();
		}
		view.setPhone(supportPhone);
		this.activity.setContentView(view);
		StatsUtils.trackChangeMobileEvent(this.activity, "无法接收短信",
				"nosms");
		// callback is declared below the constructor, but field initializers run before the
		// constructor body, so it is already set here.
		view.setListener(callback);
	}

	OnFindSmsTipListener callback = new FindSmsTipListener(this);
	@Override
	protected String getTargetName() {
		return ChangeMobileModel.class.getName();
	}

	@Override
	protected Intent createIntent() {
		Intent intent = new Intent(activity, SdkActivity.class);
		intent.putExtra("mobile", mobile);
		intent.putExtra("type", 5);
		return intent;
	}

}
