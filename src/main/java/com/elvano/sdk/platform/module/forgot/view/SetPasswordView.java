package com.elvano.sdk.platform.module.forgot.view;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.platform.common.view.InputFieldView;
import com.elvano.sdk.platform.common.view.LoginPageView;
import com.elvano.sdk.platform.module.login.view.PasswordLoginView;

/**
 * The new-password page: the account or number it is for, the new password and the confirm
 * button. A password that breaks the login page's rules is told and not handed on.
 */
public class SetPasswordView extends LoginPageView {

	private TextView mobileView;
	private InputFieldView passwordInput;
	private TextView confirmButton;

	/** With the back and close buttons as LoginPageView.setButtons takes them; back goes to backModel. */
	public SetPasswordView(Activity activity, String backModel, int back, String backLabel, String backKey, int close, String closeLabel, String closeKey) {
		super(activity, back, backLabel, backKey, close, closeLabel, closeKey);
	}

	@Override
	public View createContentView(Context context, String... param) {
		mobileView = text(context, 0xFFED610F);
		passwordInput = new InputFieldView(context, 0, 1);
		passwordInput.addLeftIcon(context, "yzsdk_icon/lock");
		passwordInput.setHint("请输入新密码");
		passwordInput.setPasswordMode(true);
		passwordInput.addClearButton(context);
		passwordInput.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
		confirmButton = button(context, "确定");
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(VERTICAL);
		layout.addView(mobileView);
		layout.addView(passwordInput);
		layout.addView(confirmButton);
		return layout;
	}

	public void setMobile(String mobile) {
		mobileView.setText(mobile);
	}

	private void submit(PasswordInputListener listener) {
		String password = passwordInput.getText();
		if (PasswordLoginView.isPasswordValid(getContext(), password)) {
			listener.onInput(password);
		}
	}

	/** The keyboard's action key on the password field submits it. */
	public void setInputListener(final PasswordInputListener listener) {
		passwordInput.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				submit(listener);
				return true;
			}
		});
	}

	/** The confirm button submits the password. */
	public void setListener(final PasswordInputListener listener) {
		confirmButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				submit(listener);
			}
		});
	}
}
