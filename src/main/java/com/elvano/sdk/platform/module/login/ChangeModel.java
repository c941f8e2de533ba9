/*
 * Opens the account-switch page, built for the "inner_real_type" extra (0 when absent), and sends
 * switch, title and delete actions to handlers that hold this model. It reads the latest account
 * whose type is not 11 from the local database and removes that account from the view's list. It
 * does this in the constructor and again after each reset on resume. Opening the page also calls
 * markLoggedIn with false and turns notices off.
 */
package com.elvano.sdk.platform.module.login;

import android.content.Intent;

import com.elvano.android.framework.DbUtils;
import com.elvano.android.framework.db.sqlite.Selector;
import com.elvano.android.framework.exception.DbException;
import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.common.util.ActivityTracker;
import com.elvano.sdk.platform.module.BaseAccountModel;
import com.elvano.sdk.platform.module.base.Accounts;
import com.elvano.sdk.platform.module.login.view.AccountChangeListener;
import com.elvano.sdk.platform.module.login.view.AccountDeleteListener;
import com.elvano.sdk.platform.module.login.view.AccountTypeListener;
import com.elvano.sdk.platform.module.login.view.OtherAccountLoginView;
import com.elvano.sdk.platform.module.notice.NoticeManager;

public class ChangeModel extends BaseAccountModel {

	private OtherAccountLoginView changeView;
	int innerRealType;

	private AccountChangeListener accountChangeListener = new AccountChangeHandler(this);

	private AccountTypeListener accountTypeListener = new AccountTypeHandler(this);

	private AccountDeleteListener accountDeleteListener = new AccountDeleteHandler(this);

	public ChangeModel(SdkActivity activity, Intent intent) {
		this.activity = activity;
		this.innerRealType = intent.getIntExtra("inner_real_type", 0);

		changeView = new OtherAccountLoginView(activity, innerRealType);
		this.activity.setContentView(changeView);
		changeView.setCallback(accountChangeListener);
		changeView.setTitleClickListener(accountTypeListener);
		changeView.setItemListener(accountDeleteListener);

		try {
			// Ordering on login_time puts the latest login first, so findFirst yields that single
			// account; unlike AccountModel, guest rows are not filtered out.
			Accounts account = DbUtils.create(this.activity, "yzsdk.db")
					.findFirst(Selector.from(Accounts.class).where("type", "<>", 11).orderBy("login_time", true));
			if (account != null) {
				changeView.removeAccount(account);
			}
		} catch (DbException e) {
			// A database error is only logged, and the latest account then stays in the list.
			e.printStackTrace();
		}

		LoginManager.getInstance().markLoggedIn(this.activity, false);
		NoticeManager.getInstance().setNoticeEnabled(false);
	}

	@Override
	public void onResume() {
		ActivityTracker.getInstance().track(activity);
		// The view is reset before the same query and removeAccount run again, so the latest
		// account is kept out of the list each time the page returns to the front.
		changeView.reset();
		try {
			Accounts account = DbUtils.create(activity, "yzsdk.db")
					.findFirst(Selector.from(Accounts.class).where("type", "<>", 11).orderBy("login_time", true));
			if (account != null) {
				changeView.removeAccount(account);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

}
