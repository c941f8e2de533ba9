/*
 * Builds the phone-entry page shared by the upgrade and password flows, choosing tips text, stats
 * and reporting by UpgradeManager.mode. Mode 3 tracks a password event, modes 2 and 1 report
 * arrival and track an upgrade event, and only mode 1 shows a back button. Submissions from the
 * view go to UpgradeMobileSubmitListener, which AccountStatusCallback takes as its parent.
 */
package com.elvano.sdk.platform.module.upgrade;

import android.content.Intent;
import android.view.View;

import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.common.util.ErrorReporter;
import com.elvano.sdk.platform.common.util.StatsUtils;
import com.elvano.sdk.platform.module.BaseAccountModel;
import com.elvano.sdk.platform.module.upgrade.widget.OnUpgradeMobileListener;
import com.elvano.sdk.platform.module.upgrade.widget.UpgradeMobileView;

public class UpgradeMobileModel extends BaseAccountModel {

	private String mobile;

	private OnUpgradeMobileListener submitListener = new UpgradeMobileSubmitListener(this);

	public UpgradeMobileModel(SdkActivity activity, Intent intent) {
		this.activity = activity;
		mobile = intent.getStringExtra("mobile");
		UpgradeMobileView view = new UpgradeMobileView(activity);
		view.setMobile(mobile);
		// Any other mode value leaves the view's default tips, sends no stats and sets no back
		// listener.
		if (UpgradeManager.mode == 3) {
			view.setTips("经常修改密码,可以提高账号安全性,防止游戏记录丢失");
			StatsUtils.trackPasswordEvent(this.activity, "修改密码",
					"start");
		} else if (UpgradeManager.mode == 2) {
			view.setTips("升级为手机账号,可以提高账号安全性,防止游戏记录丢失");
			ErrorReporter.report(this.activity, "YZSDK_UpgradePage", "到达升级页", 0, "", UpgradeManager.source);
			StatsUtils.trackUpgradeEvent(this.activity, "账号升级", "accountup");
		} else if (UpgradeManager.mode == 1) {
			view.setTips("升级为正式账号,可以提高账号安全性,防止游戏记录丢失");
			view.setBackVisible(true);
			// backListener is declared below but is already set here, because field initializers
			// run before the constructor body.
			view.setBackListener(backListener);
			ErrorReporter.report(this.activity, "YZSDK_UpgradePage", "到达升级页", 0, "", UpgradeManager.source);
			StatsUtils.trackUpgradeEvent(this.activity, "账号升级", "accountup");
		}
		this.activity.setContentView(view);
		view.attach(this.activity, submitListener);
		view.setListener(submitListener);
	}

	private View.OnClickListener backListener = new UpgradeMobileBackListener(this);

}
