/*
 * Builds the signing-in page: the stored username, a fixed status line and a switch button,
 * stacked and centred horizontally. The switch button opens the switch page through UiManager and
 * finishes the hosting activity. setUsername fills in the name and setSwitchEnabled lets the
 * caller block the switch; both work only after createContentView has made the views.
 */
package com.elvano.sdk.platform.module.login.view;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.platform.common.view.LoginPageView;
import com.elvano.sdk.platform.module.UiManager;
import com.elvano.sdk.platform.module.login.ChangeModel;

/**
 * The verifying page: the stored account being signed in, and the button that switches to another
 * stored account instead (the switch page), which stops the sign-in.
 */
public class VerifyView extends LoginPageView {
    private TextView usernameText;
    private TextView switchButton;

    public VerifyView(Context context) {
        super(context);
    }

    @Override
    public View createContentView(final Context context, String... param) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        // text() appends each view to content as it makes it, so the call order sets the order on
        // screen: name, status line, switch button.
        usernameText = text(context, content, 0xFF565656);
        text(context, content, 0xFF808080).setText("正在登录…");
        switchButton = text(context, content, 0xFFED610F);
        switchButton.setText("切换账号");
        switchButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context is cast to Activity, so this page must be built with an activity
                // context.
                UiManager.getInstance().open(context, ChangeModel.class.getName());
                ((Activity) context).finish();
            }
        });
        return content;
    }

    /**
     * Shared style for all three lines: text of scale(30), padding of scale(20) on every side, and
     * only the colour differs.
     */
    private TextView text(Context context, LinearLayout content, int color) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(30));
        view.setTextColor(color);
        view.setPadding(scale(20), scale(20), scale(20), scale(20));
        content.addView(view);
        return view;
    }

    /** Whether the switch button takes taps. */
    public void setSwitchEnabled(boolean enabled) {
        switchButton.setEnabled(enabled);
    }

    public void setUsername(String username) {
        usernameText.setText(username);
    }
}
