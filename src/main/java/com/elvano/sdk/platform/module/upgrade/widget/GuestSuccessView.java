/*
 * Builds the upgrade's success page from an account line and one confirm button in a vertical
 * layout. setAccount writes the new account name into the line, and setListener forwards the
 * button's click to OnGuestSuccessListener.onConfirm; both need createContentView to have run
 * first.
 */
package com.elvano.sdk.platform.module.upgrade.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.platform.common.view.LoginPageView;

/** The upgrade's success page: the account the guest now is, and a button that closes it. */
public class GuestSuccessView extends LoginPageView {
    private TextView accountView;
    private TextView confirmButton;

    public GuestSuccessView(Context context) {
        super(context);
    }

    @Override
    public View createContentView(Context context, String... param) {
        accountView = new TextView(context);
        accountView.setTextColor(0xFF595656);
        confirmButton = button(context, "进入游戏");
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(VERTICAL);
        layout.addView(accountView);
        layout.addView(confirmButton);
        return layout;
    }

    public void setAccount(String account) {
        // A null account shows as the text null, because it is joined with +.
        accountView.setText("升级成功,您的账号:" + account);
    }

    public void setListener(final OnGuestSuccessListener listener) {
        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onConfirm();
            }
        });
    }
}
