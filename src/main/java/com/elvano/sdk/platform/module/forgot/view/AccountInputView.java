/*
 * Builds the account step of password recovery as a LoginPageView. createContentView stacks an
 * account field above a next button. Both listener setters send the field's current text to the
 * same onSubmit, one from the keyboard action and one from the button tap. setAccount and both
 * setters use the views that createContentView creates, so it must run before any of them.
 */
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

/** The first page of finding a password: the account, and the button on to its check. */
public class AccountInputView extends LoginPageView {

	private InputFieldView accountInput;
	private TextView nextButton;

	public AccountInputView(Activity activity) {
		super(activity);
		setBackButtonVisible(true);
	}

	@Override
	public View createContentView(Context context, String... param) {
		accountInput = new InputFieldView(context, 0, 1);
		accountInput.addLeftIcon(context, "yzsdk_icon/head");
		accountInput.addClearButton(context);
		accountInput.setHint("请输入账号");
		// IME_ACTION_NEXT only labels the keyboard's action key. The listener from
		// setInputListener submits on any action the keyboard sends.
		accountInput.getEditText().setImeOptions(EditorInfo.IME_ACTION_NEXT);
		nextButton = button(context, "下一步");
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(VERTICAL);
		layout.addView(accountInput);
		layout.addView(nextButton);
		return layout;
	}

	public void setAccount(String account) {
		accountInput.setText(account);
	}

	/** The keyboard's action key on the account field submits it. */
	public void setInputListener(final AccountInputListener listener) {
		accountInput.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				listener.onSubmit(accountInput.getText());
				// Returning true consumes the action whatever its actionId, so the keyboard's
				// default handling, such as moving focus, does not also run.
				return true;
			}
		});
	}

	/** The next button submits the account. */
	public void setListener(final AccountInputListener listener) {
		nextButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onSubmit(accountInput.getText());
			}
		});
	}
}
