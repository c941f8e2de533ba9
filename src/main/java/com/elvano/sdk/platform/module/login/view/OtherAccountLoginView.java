/*
 * Builds the page for signing in with another account: an account field, a title line beneath it
 * and an AccountListHost list of saved accounts, all inside one RelativeLayout. The list and the
 * title exist only after createContentView has run. reset, removeAccount, setItemListener and
 * setTitleClickListener therefore need it to have been called first, or they hit null fields.
 * These methods pass their work to the list host or wrap listeners around this view.
 */
package com.elvano.sdk.platform.module.login.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.platform.common.view.LabeledInputField;
import com.elvano.sdk.platform.common.view.LoginPageView;
import com.elvano.sdk.platform.module.base.Accounts;

public class OtherAccountLoginView extends LoginPageView {
    AccountChangeListener callback;
    AccountListHost accountList;
    private LabeledInputField accountInput;
    private TextView titleView;

    public OtherAccountLoginView(Context context,
                                 int close) {
        super(context, 0, "", "", close, "", "closelogin");
    }

    private TextView createTitleView(Context context) {
        TextView titleView = new TextView(context);
        titleView.setText("使用其他账号登录");
        titleView.setPadding(scale(10), scale(10), scale(10), scale(10));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(28));
        titleView.setTextColor(0xff565656);
        titleView.setBackgroundColor(Color.TRANSPARENT);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Id 2 is the id createContentView gives accountInput, so the title sits beneath the
        // account field.
        titleParams.addRule(RelativeLayout.BELOW, 2);
        titleParams.topMargin = scale(30);
        titleView.setLayoutParams(titleParams);
        titleView.setGravity(Gravity.CENTER_HORIZONTAL);

        return titleView;
    }

    @Override
    public View createContentView(Context context, String... arg) {
        accountList = new AccountListHost(context, scale(80));

        accountInput = new LabeledInputField(context, scale(230), 0, 0);
        accountInput.setLabel("");
        accountInput.setButtonStyle(true, false);
        // This id must stay 2 and unique within parentLayout, because the title's BELOW rule
        // points at it.
        accountInput.setId(2);
        accountInput.setOnClickListener(new AccountFieldClickListener(this));

        titleView = createTitleView(context);

        RelativeLayout parentLayout = new RelativeLayout(context);
        parentLayout.addView(accountInput);
        parentLayout.addView(titleView);
        parentLayout.addView(accountList);

        return parentLayout;
    }

    public void reset() {
        accountList.reset();
    }

    public void removeAccount(Accounts account) {
        accountList.removeAccount(account);
    }

    public void setCallback(AccountChangeListener callback) {
        this.callback = callback;
    }

    public void setItemListener(AccountDeleteListener listener) {
        accountList.setItemListener(listener);
    }

    public void setTitleClickListener(AccountTypeListener listener) {
        // Each call replaces the title's earlier click handler.
        titleView.setOnClickListener(new TitleClickHandler(this, listener));
    }
}
