package com.elvano.sdk.platform.module.base.sendcode;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.common.util.PrefsUtils;
import com.elvano.sdk.platform.common.util.ToastUtil;
import com.elvano.sdk.platform.module.BaseAccountModel;
import com.elvano.sdk.platform.module.base.MobileCodeKey;

/**
 * A page that sends an SMS code to a phone number (extras "mobile" and "type", what the code is
 * for) and checks the code typed. Once shown it sends (onSendStart), unless the last code of its
 * type went out less than SendCodeLayout.INTERVAL seconds ago. A code the server takes comes back
 * as its key to onMobileCodeKey; a wrong one goes to onVerifyFailed, the day's limit to
 * onError(14). Each of those hooks hands on to the next name a page may override instead.
 */
public abstract class SendCodeModel extends BaseAccountModel {

    protected String mobile;
    /** The id of the code sent last. */
    protected String sessionId;
    int type;
    SendCodeLayout view;

    public SendCodeModel(SdkActivity activity, Intent intent) {
        this(activity, intent, 0, null, null, 0, null, null);
    }

    /** With the back and close buttons as LoginPageView.setButtons takes them. */
    public SendCodeModel(SdkActivity activity, Intent intent, int back, String backLabel, String backKey, int close, String closeLabel, String closeKey) {
        this.activity = activity;
        mobile = intent.getStringExtra("mobile");
        type = intent.getIntExtra("type", -1);
        view = new SendCodeLayout(activity);
        view.setButtons(back, backLabel, backKey, close, closeLabel, closeKey);
        view.setMobile(mobile);
        activity.setContentView(view);
        view.sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        view.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verify();
            }
        });
        view.linkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPasswordLoginClick();
            }
        });
        // after the page's own constructor, which may still change the number
        view.post(new Runnable() {
            @Override
            public void run() {
                onSendStart();
            }
        });
    }

    public void setTip(String tip) {
        view.setTip(tip);
    }

    public void setTipVisible(boolean visible) {
        view.setTipVisible(visible);
    }

    /** The number the code goes to. */
    public void setMobile(String mobile) {
        this.mobile = mobile;
        view.setMobile(mobile);
    }

    public void setLinkVisible(boolean visible) {
        view.setLinkVisible(visible);
    }

    public void setLinkText(String text) {
        view.setLinkText(text);
    }

    /** Whether the send button may be pressed now. */
    public void setRetryable(boolean retryable) {
        view.sendButton.setEnabled(retryable);
    }

    public void setButtons(int back, String backLabel, String backKey, int close, String closeLabel, String closeKey) {
        view.setButtons(back, backLabel, backKey, close, closeLabel, closeKey);
    }

    /** The page is up: sends the code, or waits out the time left since the last one. */
    public void onSendStart() {
        long wait = SendCodeLayout.INTERVAL - (System.currentTimeMillis() / 1000 - PrefsUtils.get(activity).getLong("captcha_time" + type, 0));
        if (wait > 0) {
            view.countDown(wait);
        } else {
            send();
        }
    }

    void send() {
        view.sendButton.setEnabled(false);
        SendCodeManager.getInstance().sendCode(activity, mobile, type, new SendCodeStatusCallback(this));
    }

    void verify() {
        String code = view.codeInput.getText();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.show(activity, "请输入验证码");
        } else {
            SendCodeManager.getInstance().verifyCode(activity, mobile, type, code, sessionId, null, new MobileCodeKeyCallback(this));
        }
    }

    /** The code was right: key proves it for what it was asked for. */
    public void onMobileCodeKey(MobileCodeKey key) {
        onSubmit(key);
    }

    public void onSubmit(MobileCodeKey key) {
        useCodeKey(key);
    }

    /** Hands the key on to what the page was for; with nothing further the page is done. */
    public void useCodeKey(MobileCodeKey key) {
        activity.finish();
    }

    /** The code typed was wrong: it is cleared for another try. */
    public void onVerifyFailed() {
        onCodeRejected();
    }

    public void onCodeRejected() {
        view.codeInput.setText("");
    }

    /** 14: the day's codes for the number are used up. */
    public void onError(int code) {
        if (code == 14) {
            onSendLimitReached();
        }
    }

    /** No code can be sent today: the send button stays off. */
    public void onSendLimitReached() {
        setRetryable(false);
    }

    /** The loading of a request of the page was cancelled; a page that minds overrides this. */
    public void onCancel() {
        view.sendButton.setEnabled(true);
    }

    /** The link; a page that shows it overrides this. */
    public void onPasswordLoginClick() {
    }
}
