/*
 * Builds the upgrade page for a named account: an account field, a masked password field and a
 * submit button, with back and close shown. Two separate setters report submission to an
 * OnUpgradeAccountListener: setSubmitListener for the button and setListener for the password
 * field's keyboard action. Both read both fields at that moment and pass them on unchecked. The
 * fields come from createContentView, which must run before any setter.
 */
package com.elvano.sdk.platform.module.upgrade.widget;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.platform.common.view.InputFieldView;
import com.elvano.sdk.platform.common.view.LoginPageView;

/** The named-account page of an upgrade: the account's and the password's fields and the submit button. */
public class UpgradeAccountView extends LoginPageView {
    private InputFieldView accountInput;
    private InputFieldView passwordInput;
    private TextView submitButton;

    public UpgradeAccountView(Context context) {
        super(context);
    }

    @Override
    public View createContentView(Context context, String... param) {
        setBackButtonVisible(true);
        setCloseVisible(true);
        accountInput = new InputFieldView(context, 0, 1);
        accountInput.setHint("请输入账号");
        passwordInput = new InputFieldView(context, 0, 1);
        passwordInput.setHint("请输入密码");
        passwordInput.setPasswordMode(true);
        submitButton = button(context, "升级");
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(VERTICAL);
        layout.addView(accountInput);
        layout.addView(passwordInput);
        layout.addView(submitButton);
        return layout;
    }

    public void setBackListener(OnClickListener listener) {
        // Back is handed to the base page's back click, so the caller decides which page it leads
        // to.
        setBackClickListener(listener);
    }

    /** The keyboard's action key on the password submits. */
    public void setListener(final OnUpgradeAccountListener listener) {
        passwordInput.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Every editor action submits regardless of actionId, and true consumes it.
                listener.onSubmit(accountInput.getText(), passwordInput.getText());
                return true;
            }
        });
    }

    public void setSubmitListener(final OnUpgradeAccountListener listener) {
        submitButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty fields are passed as they are; any check is left to the listener.
                listener.onSubmit(accountInput.getText(), passwordInput.getText());
            }
        });
    }
}
