/*
 * Builds the page for an account with no bound phone. createContentView stacks the account name, a
 * fixed notice, the service phone line and a dial button. The setters fill in the texts and pass
 * the button's tap to an UnbindListener. They use views that createContentView creates, so it must
 * run first.
 */
package com.elvano.sdk.platform.module.forgot.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.platform.common.view.LoginPageView;

/**
 * The page of an account bound to no phone: its password can only be found through the service
 * phone, which its button calls.
 */
public class UnbindView extends LoginPageView {

	private TextView accountView;
	private TextView phoneView;
	private TextView dialButton;

	public UnbindView(Activity activity) {
		super(activity);
		setBackButtonVisible(true);
	}

	@Override
	public View createContentView(Context context, String... param) {
		accountView = text(context, 0xFFED610F);
		// The notice view is local to this method; only the account view, phone view and dial
		// button are kept as fields for later updates.
		TextView tipView = text(context, 0xFF595656);
		tipView.setText("该账号未绑定手机，请联系客服找回密码");
		phoneView = text(context, 0xFF595656);
		dialButton = button(context, "拨打客服电话");
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(VERTICAL);
		layout.addView(accountView);
		layout.addView(tipView);
		layout.addView(phoneView);
		layout.addView(dialButton);
		return layout;
	}

	public void setAccount(String account) {
		accountView.setText(account);
	}

	public void setServicePhone(String phone) {
		phoneView.setText("客服电话：" + phone);
	}

	public void setListener(final UnbindListener listener) {
		dialButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onDial();
			}
		});
	}
}
