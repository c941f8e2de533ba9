package com.elvano.sdk.platform.module.base.sendcode;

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
 * The send-code page: a tip, the phone number the code goes to, the code field with the send
 * button, the confirm button and a link. After a code went out (status 2) the send button waits
 * INTERVAL seconds; when sending failed (status 3) it is back at once.
 */
public class SendCodeLayout extends LoginPageView {

    /** Seconds between two codes of one type. */
    static final int INTERVAL = 60;

    private TextView tipView;
    private TextView mobileView;
    InputFieldView codeInput;
    TextView sendButton;
    TextView confirmButton;
    TextView linkView;

    SendCodeLayout(Activity activity) {
        super(activity);
        setBackClickListener(new BackClickListener(this, activity));
    }

    @Override
    public View createContentView(Context context, String... param) {
        tipView = text(context, 0xFF595656);
        tipView.setVisibility(GONE);
        mobileView = text(context, 0xFFED610F);
        codeInput = new InputFieldView(context, 0, 1);
        codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        codeInput.setHint("请输入验证码");
        sendButton = button(context, "获取验证码");
        sendButton.setEnabled(false);
        confirmButton = button(context, "确定");
        linkView = text(context, 0xFF808080);
        linkView.setVisibility(GONE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(VERTICAL);
        layout.addView(tipView);
        layout.addView(mobileView);
        layout.addView(codeInput);
        layout.addView(sendButton);
        layout.addView(confirmButton);
        layout.addView(linkView);
        return layout;
    }

    void setTip(String tip) {
        tipView.setText(tip);
    }

    void setTipVisible(boolean visible) {
        tipView.setVisibility(visible ? VISIBLE : GONE);
    }

    void setMobile(String mobile) {
        mobileView.setText(mobile);
    }

    void setLinkText(String text) {
        linkView.setText(text);
    }

    void setLinkVisible(boolean visible) {
        linkView.setVisibility(visible ? VISIBLE : GONE);
    }

    void setStatus(int status) {
        if (status == 2) {
            countDown(INTERVAL);
        } else {
            sendButton.setText("重新发送");
            sendButton.setEnabled(true);
        }
    }

    /** The send button waits the seconds left, showing them. */
    void countDown(long seconds) {
        sendButton.setEnabled(false);
        new CountDownTimer(seconds * 1000, 1000) {
            @Override
            public void onTick(long left) {
                sendButton.setText((left + 999) / 1000 + "秒后重新发送");
            }

            @Override
            public void onFinish() {
                setStatus(3);
            }
        }.start();
    }
}
