/*
 * Builds the password sign-in page as a vertical stack: a hint line, the password field, a captcha
 * box, the sign-in button and a link line. Two paths submit: the button through
 * SubmitClickListener and the password field's keyboard action through ImeActionListener. Both
 * read the package-visible submitListener, captchaView and passwordInput fields and call
 * validatePassword before passing on the password, captcha text and captcha key. The setters that
 * touch hintText, linkText or loginButton need createContentView to have run first.
 */
package com.elvano.sdk.platform.module.login.view;

import android.content.Context;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.platform.common.util.DeviceUtil;
import com.elvano.sdk.platform.common.util.ErrorReporter;
import com.elvano.sdk.platform.common.util.ToastUtil;
import com.elvano.sdk.platform.common.view.CaptchaView;
import com.elvano.sdk.platform.common.view.InputFieldView;
import com.elvano.sdk.platform.common.view.LabeledInputField;
import com.elvano.sdk.platform.common.view.LoginPageView;

public class PasswordLoginView extends LoginPageView {
    /**
     * Stays null until setSubmitListener is called; while it is null, the submit paths do nothing.
     */
    PasswordSubmitCallback submitListener;
    CaptchaView captchaView;
    InputFieldView passwordInput;
    private TextView hintText;
    private LabeledInputField loginButton;
    private TextView linkText;

    public PasswordLoginView(Context context) {
        super(context, 1, "", "repatveri", 3, "", "closepasswordlogin");
    }

    private TextView createHintView(Context context) {
        TextView textView = new TextView(context);
        textView.setTextColor(0xff595656);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(28));
        textView.setGravity(Gravity.CENTER);
        // Weight 1 with a wrapped height in a vertical LinearLayout lets the hint share any spare
        // height with the link line, which uses the same weight.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    /**
     * Checks the current field text and shows any toast in this view's own context.
     */
    boolean validatePassword() {
        return isPasswordValid(getContext(), passwordInput.getText());
    }

    /** Whether a password passes the rules; the first rule it breaks is told. */
    public static boolean isPasswordValid(Context context, String password) {
        // Rules are checked in order and stop at the first one broken, each showing a toast and
        // sending a YZSDK_PasswordFailed report. Null or empty fails first, then anything under 6
        // characters, then anything DeviceUtil.isWeakPassword flags. For example, a 5-character
        // password fails on length and is never checked for weakness.
        if (TextUtils.isEmpty(password)) {
            ToastUtil.show(context, "密码不能为空");
            ErrorReporter.report(context, "YZSDK_PasswordFailed", "",
                    0, "密码不能为空", 3);
            return false;
        } else if (password.length() < 6) {
            ToastUtil.show(context, "密码长度不能小于6位");
            ErrorReporter.report(context, "YZSDK_PasswordFailed", "",
                    0, "密码长度不能小于6位", 3);
            return false;
        } else if (DeviceUtil.isWeakPassword(password)) {
            ToastUtil.show(context, "");
            ErrorReporter.report(context, "YZSDK_PasswordFailed", "",
                    0, "", 3);
            return false;
        } else {
            return true;
        }
    }

    private TextView createLinkView(Context context) {
        TextView textView = new TextView(context);
        textView.setTextColor(0xff808080);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(26));
        textView.setPadding(scale(20), scale(35), scale(20), scale(40));
        textView.setGravity(Gravity.CENTER);
        textView.setText("");
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        textView.setLayoutParams(labelParams);

        return textView;
    }

    @Override
    public View createContentView(Context context, String... arg) {
        setCloseVisible(true);
        hintText = createHintView(context);

        passwordInput = new InputFieldView(context, 0, 1);
        passwordInput.addLeftIcon(context, "yzsdk_icon/lock");
        passwordInput.setHint("");
        passwordInput.setPasswordMode(true);
        passwordInput.addClearButton(context);

        captchaView = new CaptchaView(context);
        captchaView.setInputType(InputType.TYPE_CLASS_NUMBER);  //设置键盘为数字键盘

        loginButton = new LabeledInputField(context, 0, 0, 1);
        loginButton.setLabel("");
        loginButton.setButtonStyle(true, false);//设置登录button
        loginButton.setOnClickListener(new SubmitClickListener(this));

        // With NEXT, the keyboard key reaches ImeActionListener, which moves on to the captcha
        // when it is showing and otherwise submits.
        passwordInput.getEditText().setImeOptions(EditorInfo.IME_ACTION_NEXT);  //点击回车切换下一输入框
        passwordInput.getEditText().setOnEditorActionListener(new ImeActionListener(this, context));

        captchaView.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);  //验证码框设置done值
        captchaView.getEditText().setOnEditorActionListener(new LoginSubmitListener(this));

        LinearLayout parentLayout = new LinearLayout(context);
        linkText = createLinkView(context);
        parentLayout.setOrientation(LinearLayout.VERTICAL);

        parentLayout.addView(hintText);
        parentLayout.addView(passwordInput);//-->2、输入密码
        parentLayout.addView(captchaView);//-->3、输入验证码
        parentLayout.addView(loginButton);//-->4、登录button
        parentLayout.addView(linkText);

        return parentLayout;
    }

    public void setLinkClickListener(View.OnClickListener listener) {
        linkText.setOnClickListener(listener);
    }

    public void setLoginButtonEnabled(boolean flag) {
        loginButton.setEnabled(flag);
    }

    public void setSubmitListener(PasswordSubmitCallback listener) {
        submitListener = listener;
    }

    public void setPhone(String phone) {
        // phone must be non-null. An 11-character value is split 3-4-4, inserting at 7 before
        // inserting at 3 so the first space does not shift the second index; abcdefghijk becomes
        // abc defg hijk.
        if (phone.length() == 11) {
            StringBuffer buffer = new StringBuffer(phone);
            buffer.insert(7, " ");
            buffer.insert(3, " ");
            phone = buffer.toString();
        }
        String line = String.format("", phone);
        SpannableString span = new SpannableString(line);
        // Math.min keeps the span's start inside the string when the line is shorter than 3
        // characters, where setSpan would otherwise throw.
        span.setSpan(new ForegroundColorSpan(0xffed610f), Math.min(3, line.length()), line.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        hintText.setText(span);
    }

    public void showCaptcha(String phone) {
        // isShown is also false while any ancestor is hidden or the view is detached, so a call at
        // such a time shows the captcha again instead of refreshing it.
        if (!captchaView.isShown()) {
            captchaView.showCaptcha(phone);
        } else {
            captchaView.refreshCaptcha();
        }
    }
}
