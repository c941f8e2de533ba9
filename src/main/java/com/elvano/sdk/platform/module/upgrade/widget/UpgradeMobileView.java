/*
 * Builds the phone page used by the upgrade and by the password change: a tip line, the number
 * field and a next button, with the close X shown. The caller sets the tip text, may prefill the
 * number, and chooses whether back is shown and what it does. The typed number reaches the
 * OnUpgradeMobileListener from either the button or the keyboard's action key. Every setter uses
 * fields created in createContentView, which must run first.
 */
package com.elvano.sdk.platform.module.upgrade.widget;

import android.app.Activity;
import android.content.Context;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.platform.common.util.DeviceUtil;
import com.elvano.sdk.platform.common.view.InputFieldView;
import com.elvano.sdk.platform.common.view.LoginPageView;

/** The phone page of an upgrade or a password change: its tip, the number's field and the submit button. */
public class UpgradeMobileView extends LoginPageView {
    private TextView tipView;
    private InputFieldView mobileInput;
    private TextView submitButton;

    public UpgradeMobileView(Context context) {
        super(context);
    }

    @Override
    public View createContentView(Context context, String... param) {
        setCloseVisible(true);
        tipView = new TextView(context);
        tipView.setTextColor(0xFF595656);
        mobileInput = new InputFieldView(context, 0, 1);
        mobileInput.setInputType(InputType.TYPE_CLASS_PHONE);
        mobileInput.setHint("请输入手机号");
        submitButton = button(context, "下一步");
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(VERTICAL);
        layout.addView(tipView);
        layout.addView(mobileInput);
        layout.addView(submitButton);
        return layout;
    }

    public void setMobile(String mobile) {
        // Prefills the number field; what gets submitted is whatever the field holds at submit
        // time.
        mobileInput.setText(mobile);
    }

    public void setTips(String tips) {
        tipView.setText(tips);
    }

    public void setBackVisible(boolean visible) {
        setBackButtonVisible(visible);
    }

    public void setBackListener(OnClickListener listener) {
        setBackClickListener(listener);
    }

    /** The keyboard's action key on the number submits it. */
    public void attach(final Activity activity, final OnUpgradeMobileListener listener) {
        mobileInput.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only this path hides the keyboard before submitting; the button path leaves the
                // keyboard as it is.
                DeviceUtil.hideKeyboard(activity);
                listener.onSubmit(mobileInput.getText());
                // Returning true consumes every editor action, whatever its actionId.
                return true;
            }
        });
    }

    public void setListener(final OnUpgradeMobileListener listener) {
        submitButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSubmit(mobileInput.getText());
            }
        });
    }
}
