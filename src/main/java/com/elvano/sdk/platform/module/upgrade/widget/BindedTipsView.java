/*
 * Builds the page shown when a phone number is already an account: a tip line and two buttons
 * stacked in a vertical LinearLayout. The views are created in createContentView and kept in
 * fields, so setMobile and the listener setters work only after it has run. The caller supplies
 * what each button does.
 */
package com.elvano.sdk.platform.module.upgrade.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.platform.common.view.LoginPageView;

/** A number that is an account already: sign in with it (confirm), or take another (cancel). */
public class BindedTipsView extends LoginPageView {
    private TextView tip;
    private TextView confirmButton;
    private TextView cancelButton;

    public BindedTipsView(Context context) {
        super(context);
    }

    @Override
    public View createContentView(Context context, String... param) {
        tip = new TextView(context);
        tip.setTextColor(0xFF595656);
        confirmButton = button(context, "登录该账号");
        cancelButton = button(context, "更换手机号");
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(VERTICAL);
        layout.addView(tip);
        layout.addView(confirmButton);
        layout.addView(cancelButton);
        return layout;
    }

    /**
     * The number is joined into the tip as given, so a null mobile shows as the text null.
     */
    public void setMobile(String mobile) {
        tip.setText("手机号" + mobile + "已注册为账号,不能用来升级");
    }

    public void setCancelListener(OnClickListener listener) {
        cancelButton.setOnClickListener(listener);
    }

    public void setConfirmListener(OnClickListener listener) {
        confirmButton.setOnClickListener(listener);
    }
}
