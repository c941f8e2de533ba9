/*
 * Builds the login-method menu as a vertical stack of six buttons. Only the account button has its
 * own action: it opens the account page through UiManager and finishes the hosting activity. The
 * other five get their actions from the caller through the set...Listener methods. The account and
 * guest buttons can be shown or hidden by their setters, and the guest button's starting state
 * comes from guestFlag in the constructor.
 */
package com.elvano.sdk.platform.module.login.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.platform.common.view.LoginPageView;
import com.elvano.sdk.platform.module.UiManager;
import com.elvano.sdk.platform.module.login.AccountModel;

/**
 * The choice of the way to log in: account (which opens the account page), phone, register,
 * guest (where guestFlag is "1"), QQ and WeChat.
 */
public class SelectView extends LoginPageView {
    private TextView accountButton;
    private TextView phoneButton;
    private TextView registerButton;
    private TextView guestButton;
    private TextView qqButton;
    private TextView wxButton;

    public SelectView(Context context, String guestFlag) {
        super(context);
        // Only the exact string "1" allows guests; null or any other value hides the guest button.
        setGuestAllowed("1".equals(guestFlag));
    }

    @Override
    public View createContentView(final Context context, String... param) {
        setCloseVisible(true);
        accountButton = button(context, "账号登录");
        accountButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context is cast to Activity, so this view must be built with an activity.
                // Finishing it after opening the account page keeps the menu from staying behind
                // that page.
                UiManager.getInstance().open(context, AccountModel.class.getName());
                ((Activity) context).finish();
            }
        });
        phoneButton = button(context, "手机登录");
        registerButton = button(context, "注册");
        guestButton = button(context, "游客登录");
        qqButton = button(context, "QQ登录");
        wxButton = button(context, "微信登录");
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(VERTICAL);
        // The array fixes the top-to-bottom order of the buttons.
        for (TextView button : new TextView[] {accountButton, phoneButton, registerButton, guestButton, qqButton, wxButton}) {
            layout.addView(button);
        }
        return layout;
    }

    public void setAccountLoginVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the buttons below move up and no gap is left.
        accountButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setGuestAllowed(boolean allowed) {
        guestButton.setVisibility(allowed ? VISIBLE : GONE);
    }

    public void setPhoneLoginListener(OnClickListener listener) {
        phoneButton.setOnClickListener(listener);
    }

    public void setRegisterListener(OnClickListener listener) {
        registerButton.setOnClickListener(listener);
    }

    public void setGuestListener(OnClickListener listener) {
        guestButton.setOnClickListener(listener);
    }

    public void setQqLoginListener(OnClickListener listener) {
        qqButton.setOnClickListener(listener);
    }

    public void setWxLoginListener(OnClickListener listener) {
        wxButton.setOnClickListener(listener);
    }
}
