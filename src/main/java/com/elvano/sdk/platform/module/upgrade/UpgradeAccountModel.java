/*
 * Builds the account upgrade page and reports arrival at it with UpgradeManager.source. One
 * UpgradeAccountListener serves as both the general listener and the submit listener, next to a
 * separate back listener.
 */
package com.elvano.sdk.platform.module.upgrade;

import android.content.Intent;
import android.view.View;

import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.common.util.ErrorReporter;
import com.elvano.sdk.platform.module.BaseAccountModel;
import com.elvano.sdk.platform.module.upgrade.widget.OnUpgradeAccountListener;
import com.elvano.sdk.platform.module.upgrade.widget.UpgradeAccountView;

public class UpgradeAccountModel extends BaseAccountModel {

	private UpgradeAccountView view;

	public UpgradeAccountModel(SdkActivity activity, Intent intent) {
		this.activity = activity;
		view = new UpgradeAccountView(activity);
		this.activity.setContentView(view);
		// The listener fields are declared below but are set before this body runs, so the view
		// receives non-null listeners.
		view.setBackListener(backListener);
		view.setListener(upgradeListener);
		view.setSubmitListener(upgradeListener);
		ErrorReporter.report(this.activity, "YZSDK_UpgradePage", "到达升级页", 0, "", UpgradeManager.source);
	}

	@Override
	protected String getTargetName() {
		return UpgradeMobileModel.class.getName();
	}

	private View.OnClickListener backListener = new UpgradeAccountBackListener(this);

	private OnUpgradeAccountListener upgradeListener = new UpgradeAccountListener(this);

}
