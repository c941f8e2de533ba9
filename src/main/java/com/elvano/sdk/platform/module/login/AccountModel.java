/*
 * Shows the username and password login page and sends its forgot, login and register actions to
 * handler objects that hold this model. The login button starts disabled when LoginManager has no
 * last account. The username field is prefilled from the local account database. The accountView,
 * username and accountInputListener fields are package-private, so handlers in this package can
 * read them.
 */
package com.elvano.sdk.platform.module.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.elvano.android.framework.DbUtils;
import com.elvano.android.framework.db.sqlite.Selector;
import com.elvano.android.framework.exception.DbException;
import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.module.BaseAccountModel;
import com.elvano.sdk.platform.module.base.Accounts;
import com.elvano.sdk.platform.module.login.view.AccountLoginView;
import com.elvano.sdk.platform.module.login.view.LoginListener;

/**
 * 普通账号登录页面
 *
 */
public class AccountModel extends BaseAccountModel {

	public static final String YZ_ACCOUNT = "yzaccount";

	AccountLoginView accountView;

	String username = "";

	private View.OnClickListener forgotListener = new ForgotLinkClickListener(this);

	private LoginListener loginListener = new AccountLoginHandler(this);

	ModelListener accountInputListener = new AccountInputHandler(this);

	private View.OnClickListener registerListener = new RegisterClickListener(this);

	public AccountModel(SdkActivity activity, Intent intent) {
		this.activity = activity;

		accountView = new AccountLoginView(activity);
		this.activity.setContentView(accountView);
		// This only ever disables the button; when a last account exists, the button keeps the
		// state the view was built with.
		if (TextUtils.isEmpty(LoginManager.getInstance().getLastAccount())) {
			accountView.setLoginButtonEnabled(false);
		}

		accountView.setForgotClickListener(forgotListener);
		accountView.setLoginListener(loginListener);
		accountView.setRegisterClickListener(registerListener);

		try {
			// 最近一次登录的非游客、非第三方账号
			Accounts account = DbUtils.create(this.activity, "yzsdk.db")
					.findFirst(Selector.from(Accounts.class).where("is_guest", "=", false).and("type", "<>", 11)
							.orderBy("login_time", true));
			// findFirst returns null when no row matches, as on a fresh install, so the account
			// field stays untouched; a stored row with an empty username is also skipped.
			if (account != null) {
				String name = account.getUsername();
				if (!TextUtils.isEmpty(name))
					accountView.setAccount(name);
			}
		} catch (DbException e) {
			// A database error is only logged; the page still opens, but without a prefilled
			// account.
			e.printStackTrace();
		}
	}

	@Override
	protected String getBackModelName() {
		// Back returns to the page that leads here, as the game's login opens it.
		return LoginManager.getInstance().choicePageName(activity);
	}

}
