package com.elvano.sdk.platform.module.upgrade.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.platform.common.view.LoginPageView;

/**
 * A guest's upgrade tips: a guest account is lost with its device; it becomes a phone account
 * (confirm) or a named account with a password (the other button). X closes.
 */
public class GuestTipsView extends LoginPageView {
    private TextView confirmButton;
    private TextView cancelButton;

    public GuestTipsView(Context context) {
        super(context);
    }

    @Override
    public View createContentView(Context context, String... param) {
        setCloseVisible(true);
        TextView tip = new TextView(context);
        tip.setTextColor(0xFF595656);
        tip.setText("游客账号换设备或清除数据后将无法找回,请升级账号");
        confirmButton = button(context, "升级为手机账号");
        cancelButton = button(context, "升级为正式账号");
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(VERTICAL);
        layout.addView(tip);
        layout.addView(confirmButton);
        layout.addView(cancelButton);
        return layout;
    }

    public void setCancelListener(OnClickListener listener) {
        cancelButton.setOnClickListener(listener);
    }

    public void setConfirmListener(OnClickListener listener) {
        confirmButton.setOnClickListener(listener);
    }
}
