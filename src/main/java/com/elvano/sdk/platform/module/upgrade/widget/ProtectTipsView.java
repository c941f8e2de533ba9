/*
 * Builds the account-protection page: a tip naming the bound phone and two buttons, stacked
 * vertically, with the close X shown. The page holds no logic of its own. setMobile fills the tip,
 * and each setter hands one button's click to the caller; all three need createContentView to have
 * run first.
 */
package com.elvano.sdk.platform.module.upgrade.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.platform.common.view.LoginPageView;

/**
 * Account protection: the bound phone; a code to it starts changing the phone (send), or the
 * password is changed instead (cancel). X closes.
 */
public class ProtectTipsView extends LoginPageView {
    private TextView tip;
    private TextView sendButton;
    private TextView cancelButton;

    public ProtectTipsView(Context context) {
        super(context);
    }

    @Override
    public View createContentView(Context context, String... param) {
        setCloseVisible(true);
        tip = new TextView(context);
        tip.setTextColor(0xFF595656);
        sendButton = button(context, "更换绑定手机");
        cancelButton = button(context, "修改密码");
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(VERTICAL);
        layout.addView(tip);
        layout.addView(sendButton);
        layout.addView(cancelButton);
        return layout;
    }

    public void setMobile(String mobile) {
        // The mobile is joined into the tip as given, with no formatting here.
        tip.setText("账号已绑定手机" + mobile);
    }

    public void setCancelListener(OnClickListener listener) {
        cancelButton.setOnClickListener(listener);
    }

    public void setSendListener(OnClickListener listener) {
        sendButton.setOnClickListener(listener);
    }
}
