/*
 * Shows the no-SMS help page: a line carrying the support phone and one confirm button, stacked
 * vertically. createContentView must run before setPhone or setListener, since both use the fields
 * it fills. The confirm click is forwarded to the OnFindSmsTipListener.
 */
package com.elvano.sdk.platform.module.upgrade.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.platform.common.view.LoginPageView;

/** What to do when no SMS comes: the support phone to call, and a button back. */
public class FindSmsTipView extends LoginPageView {
    private TextView phoneView;
    private TextView confirmButton;

    public FindSmsTipView(Context context) {
        super(context);
    }

    @Override
    public View createContentView(Context context, String... param) {
        phoneView = new TextView(context);
        phoneView.setTextColor(0xFF595656);
        confirmButton = button(context, "知道了");
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(VERTICAL);
        layout.addView(phoneView);
        layout.addView(confirmButton);
        return layout;
    }

    public void setPhone(String phone) {
        // The number is appended to the fixed prompt as given.
        phoneView.setText("收不到短信?请拨打客服电话" + phone);
    }

    public void setListener(final OnFindSmsTipListener listener) {
        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onConfirm();
            }
        });
    }
}
