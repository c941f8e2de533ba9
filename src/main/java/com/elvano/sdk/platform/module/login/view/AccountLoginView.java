/*
 * Builds the account-and-password login page and checks its input before a login is attempted.
 * createContentView stacks the account, password and captcha fields, the login button and a links
 * row in one vertical layout. It also wires each field's keyboard action to its own listener.
 * validateInput runs the field checks in a fixed order and stops at the first one that fails. The
 * remaining public methods read or fill the fields or attach listeners, so they need
 * createContentView to have created those views first.
 */
package com.elvano.sdk.platform.module.login.view;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;

import com.elvano.sdk.platform.common.util.DeviceUtil;
import com.elvano.sdk.platform.common.util.ErrorReporter;
import com.elvano.sdk.platform.common.util.ToastUtil;
import com.elvano.sdk.platform.common.view.AccountLinksLayout;
import com.elvano.sdk.platform.common.view.CaptchaView;
import com.elvano.sdk.platform.common.view.InputFieldView;
import com.elvano.sdk.platform.common.view.LabeledInputField;
import com.elvano.sdk.platform.common.view.LoginPageView;

public class AccountLoginView extends LoginPageView {
    /**
     * These inputs, the captcha view and the login listener are package-private, so listener
     * classes in the same package can reach them directly.
     */
    InputFieldView accountInput;
    InputFieldView passwordInput;
    CaptchaView captchaView;
    private AccountLinksLayout linksLayout;
    private LabeledInputField loginButton;
    LoginListener loginListener;

    public AccountLoginView(Context context) {
        super(context);
    }

    /**
     * Returns true only when every check passes. The account checks run first, then the password
     * checks, and each failure shows a toast and reports the reason under an account or password
     * failure tag before falling through to return false. For example, account "user1" passes the
     * five-character minimum, but password "abc12" then fails the six-character minimum, so the
     * weak-password check never runs.
     */
    final boolean validateInput() {
        boolean result = false;
        String account = accountInput.getText();
        if (TextUtils.isEmpty(account)) {
            ToastUtil.show(getContext(), "账号不能为空");
            ErrorReporter.report(getContext(), "YZSDK_AccountFailed", "", 0, "账号不能为空", 3);
        } else {
            String pwd;
            if (account.length() < 5) {
                ToastUtil.show(getContext(), "账号长度不能小于5位");
                ErrorReporter.report(getContext(), "YZSDK_AccountFailed", "", 0, "账号长度不能小于5位", 3);
            } else {
                pwd = passwordInput.getText();
                if (TextUtils.isEmpty(pwd)) {
                    ToastUtil.show(getContext(), "密码不能为空");
                    ErrorReporter.report(getContext(), "YZSDK_PasswordFailed", "", 0, "密码不能为空", 3);
                } else if (pwd.length() < 6) {
                    ToastUtil.show(getContext(), "密码长度不能小于6位");
                    ErrorReporter.report(getContext(), "YZSDK_PasswordFailed", "", 0, "密码长度不能小于6位", 3);
                } else if (DeviceUtil.isWeakPassword(pwd)) {
                    ToastUtil.show(getContext(), "");
                    ErrorReporter.report(getContext(), "YZSDK_PasswordFailed", "", 0, "", 3);
                } else {
                    result = true;
                }
            }
        }

        return result;
    }

    @Override
    public View createContentView(Context context, String... param) {
        setBackButtonVisible(true);
        accountInput = new InputFieldView(context, 0, 1);
        accountInput.addLeftIcon(context, "yzsdk_icon/head");
        accountInput.addClearButton(context);
        accountInput.setHint("");
        passwordInput = new InputFieldView(context, 0, 1);
        passwordInput.addLeftIcon(context, "yzsdk_icon/lock");
        passwordInput.setHint("");
        passwordInput.setPasswordMode(true);
        passwordInput.addClearButton(context);
        captchaView = new CaptchaView(context);
        // The captcha field accepts digits only.
        captchaView.setInputType(InputType.TYPE_CLASS_NUMBER);
        loginButton = new LabeledInputField(context, 0, 0, 1);
        loginButton.setLabel("");
        loginButton.setButtonStyle(true, false);
        loginButton.setOnClickListener(new LoginClickListener(this));
        // Keyboard chain: Next on the account field, Next on the password field and Done on the
        // captcha field, each handled by its own listener that is given this view.
        accountInput.getEditText().setImeOptions(EditorInfo.IME_ACTION_NEXT);
        accountInput.getEditText().setOnEditorActionListener(new AccountEditorListener(this));
        passwordInput.getEditText().setImeOptions(EditorInfo.IME_ACTION_NEXT);
        passwordInput.getEditText().setOnEditorActionListener(new PasswordEditorListener(this, context));
        captchaView.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
        captchaView.getEditText().setOnEditorActionListener(new LoginButtonListener(this));
        // The add order below is the top-to-bottom order on screen.
        LinearLayout inputContainer = new LinearLayout(context);
        linksLayout = new AccountLinksLayout(context);
        inputContainer.setOrientation(LinearLayout.VERTICAL);
        inputContainer.addView(accountInput);
        inputContainer.addView(passwordInput);
        inputContainer.addView(captchaView);
        inputContainer.addView(loginButton);
        inputContainer.addView(linksLayout);
        return inputContainer;
    }

    public String getAccount() {
        return accountInput.getText();
    }

    /**
     * linksLayout is created in createContentView, so this setter and the other link setter need
     * that method to have run first.
     */
    public void setForgotClickListener(View.OnClickListener listener) {
        linksLayout.setForgotClickListener(listener);
    }

    public void setLoginListener(LoginListener listener) {
        this.loginListener = listener;
    }

    public void setAccount(String account) {
        accountInput.setText(account);
    }

    public void setRegisterClickListener(View.OnClickListener listener) {
        linksLayout.setRegisterClickListener(listener);
    }

    /**
     * isShown also requires every ancestor to be visible, so on a hidden page this shows the
     * captcha again instead of refreshing it. When the captcha is already on screen, desc is not
     * used and the captcha is only refreshed.
     */
    public void showCaptcha(String desc) {
        if (!captchaView.isShown()) {
            captchaView.showCaptcha(desc);
        } else {
            captchaView.refreshCaptcha();
        }
    }

    public void setLoginButtonEnabled(boolean flag) {
        this.linksLayout.setEnabled(flag);
    }
}
