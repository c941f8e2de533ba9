package com.elvano.sdk.platform.module.login;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.module.BaseAccountModel;
import com.elvano.sdk.platform.module.base.Accounts;
import com.elvano.sdk.platform.module.login.view.VerifyView;

public class VerifyModel extends BaseAccountModel {

	public VerifyModel(SdkActivity activity, Intent intent) {
		this.activity = activity;
		VerifyView verifyView = new VerifyView(activity);
		this.activity.setContentView(verifyView);

		// The account extra is required here.
		Accounts account = (Accounts) intent.getSerializableExtra("account");
		String name = account.getUsername();
		// 第三方账号去掉前缀后显示
		if (account.getType() == 11) {
			// Removes "qquser" if the name contains it, otherwise "wxuser", at every position in
			// the name. The switch button is disabled for type 11.
			name = name.replace(name.contains("qquser") ? "qquser" : "wxuser", "");
			verifyView.setSwitchEnabled(false);
		}
		verifyView.setUsername(name);
		Log.d("11111", "1111111" + name);
		// Login starts automatically one second after the page opens, on the looper of the
		// constructing thread.
		new Handler().postDelayed(new VerifyLoginTask(this, account), 1000L);
	}

	@Override
	public boolean isSkippable() {
		return true;
	}

}
