/*
 * Lays out the bound phone's code page and drives its send button. setListener wires the buttons
 * to an OnChangeMobileListener, attach posts an automatic first send, and the caller reports each
 * send's outcome through setCodeState. Both send paths disable the button first, and only
 * setCodeState enables it again.
 */
package com.elvano.sdk.platform.module.upgrade.widget;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.InputType;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.platform.common.view.InputFieldView;
import com.elvano.sdk.platform.common.view.LoginPageView;

/**
 * The bound phone's page: the number, the code's field with the send button, the confirm button
 * and the "no SMS" link. After a code went out (state 2) the send button waits a minute; when
 * sending failed (state 3) it is back at once.
 */
public class ChangeMobileView extends LoginPageView {
    private TextView mobileView;
    private InputFieldView codeInput;
    private TextView sendButton;
    private TextView confirmButton;
    private TextView noSmsLink;

    public ChangeMobileView(Context context) {
        super(context);
    }

    @Override
    public View createContentView(Context context, String... param) {
        setBackButtonVisible(true);
        setCloseVisible(true);
        mobileView = new TextView(context);
        mobileView.setTextColor(0xFFED610F);
        codeInput = new InputFieldView(context, 0, 1);
        codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        codeInput.setHint("请输入验证码");
        sendButton = button(context, "获取验证码");
        confirmButton = button(context, "下一步");
        noSmsLink = new TextView(context);
        noSmsLink.setTextColor(0xFF808080);
        noSmsLink.setText("收不到短信?");
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(VERTICAL);
        layout.addView(mobileView);
        layout.addView(codeInput);
        layout.addView(sendButton);
        layout.addView(confirmButton);
        layout.addView(noSmsLink);
        return layout;
    }

    public void setMobile(String mobile) {
        mobileView.setText("验证码将发送到已绑定手机" + mobile);
    }

    public void setCloseListener(OnClickListener listener) {
        // The given listener becomes the base page's back click handler, so this close and the
        // back button share one handler.
        setBackClickListener(listener);
    }

    public void setListener(final OnChangeMobileListener listener) {
        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling before onSend stops repeated taps from sending twice while a request
                // is out.
                sendButton.setEnabled(false);
                listener.onSend();
            }
        });
        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code is passed as typed, empty included; any check is left to the listener.
                listener.onVerify(codeInput.getText());
            }
        });
    }

    /** Once shown, the page sends the code. */
    public void attach(Activity activity, final OnChangeMobileListener listener) {
        // post queues the send on the UI thread to run after the current work, so the page is
        // shown before the first code is requested.
        post(new Runnable() {
            @Override
            public void run() {
                sendButton.setEnabled(false);
                listener.onSend();
            }
        });
    }

    public void setNoSmsListener(OnClickListener listener) {
        noSmsLink.setOnClickListener(listener);
    }

    /**
     * State 2 starts a 60 s countdown that ticks each second; any other value shows the resend
     * text and enables the button at once.
     */
    public void setCodeState(int state) {
        if (state == 2) {
            new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long left) {
                    // left is in milliseconds and is rounded up to whole seconds: 59400 ms gives
                    // (59400 + 999) / 1000 = 60, and 400 ms gives 1.
                    sendButton.setText((left + 999) / 1000 + "秒后重新发送");
                }

                @Override
                public void onFinish() {
                    // When the minute is over, the timer calls back in with 3, which restores the
                    // resend label and enables the button.
                    setCodeState(3);
                }
            }.start();
        } else {
            sendButton.setText("重新发送");
            sendButton.setEnabled(true);
        }
    }
}
