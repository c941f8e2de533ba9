/*
 * Builds the page for binding a new phone: the number field and its send button above the code
 * field and the confirm button, with the back button shown. Clicks are passed on as events. Back
 * goes to OnReBindCloseListener.onClose, send passes the typed number to onSend, and confirm or
 * the keyboard's action key pass the typed code to onSubmit. The setters and attach use fields
 * built in createContentView, so it must run first.
 */
package com.elvano.sdk.platform.module.upgrade.widget;

import android.app.Activity;
import android.content.Context;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.platform.common.view.InputFieldView;
import com.elvano.sdk.platform.common.view.LoginPageView;

/** The new phone's page: the number's field with the send button, the code's field and the confirm button. */
public class ReBindMobileView extends LoginPageView {
    private InputFieldView mobileInput;
    private InputFieldView codeInput;
    private TextView sendButton;
    private TextView confirmButton;

    public ReBindMobileView(Context context) {
        super(context);
    }

    @Override
    public View createContentView(Context context, String... param) {
        setBackButtonVisible(true);
        mobileInput = new InputFieldView(context, 0, 1);
        // The phone input class only chooses the keyboard; length and format are left to the
        // listener.
        mobileInput.setInputType(InputType.TYPE_CLASS_PHONE);
        mobileInput.setHint("请输入新手机号");
        sendButton = button(context, "获取验证码");
        codeInput = new InputFieldView(context, 0, 1);
        codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        codeInput.setHint("请输入验证码");
        confirmButton = button(context, "确定");
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(VERTICAL);
        layout.addView(mobileInput);
        layout.addView(sendButton);
        layout.addView(codeInput);
        layout.addView(confirmButton);
        return layout;
    }

    public void setCloseListener(final OnReBindCloseListener listener) {
        // The back button is wrapped so that it reports onClose rather than taking a raw click
        // listener.
        setBackClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClose();
            }
        });
    }

    public void setVerifyListener(final OnReBindVerifyListener listener) {
        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is read when the button is clicked, so the send uses whatever the
                // field holds at that moment.
                listener.onSend(mobileInput.getText());
            }
        });
        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSubmit(codeInput.getText());
            }
        });
    }

    /** The keyboard's action key on the code submits it. */
    public void attach(Activity activity, final OnReBindVerifyListener listener) {
        codeInput.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action submits, whatever its actionId or event, and returning true
                // marks it as handled so the default action does not run.
                listener.onSubmit(codeInput.getText());
                return true;
            }
        });
    }
}
