/*
 * Shows a bulletin page whose text comes from the Action in the "login_action" extra. Clicks go to
 * a BulletinClickListener that holds this model.
 */
package com.elvano.sdk.platform.module.login;

import android.content.Intent;
import android.view.View;

import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.module.BaseAccountModel;
import com.elvano.sdk.platform.module.base.Action;
import com.elvano.sdk.platform.module.login.view.BulletinView;

public class BulletinModel extends BaseAccountModel {

	private View.OnClickListener noticeClickListener = new BulletinClickListener(this);

	public BulletinModel(SdkActivity activity, Intent intent) {
		this.activity = activity;

		BulletinView bulletinView = new BulletinView(activity);
		final Action action = (Action) intent.getSerializableExtra("login_action");
		// Without that extra, the view keeps its default content but is still shown and clickable.
		if (action != null) {
			bulletinView.setContent(action.getActionContent());
		}
		bulletinView.setClickListener(noticeClickListener);
		this.activity.setContentView(bulletinView);
	}

}
