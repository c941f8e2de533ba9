/*
 * Hosts the phone-number page for two flows, chosen by the "type" extra read once in the
 * constructor. The page's Next button passes the typed number to submit. With TYPE_VERIFY, submit
 * opens the SMS code page at once. Otherwise it first asks AccountService whether the number
 * exists and opens the code page only for a new number. Both flows open the same MobileModel code
 * page, and back leads to the select page.
 */
package com.elvano.sdk.platform.module.regist;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.common.util.ToastUtil;
import com.elvano.sdk.platform.common.view.InputFieldView;
import com.elvano.sdk.platform.common.view.LoginPageView;
import com.elvano.sdk.platform.module.BaseAccountModel;
import com.elvano.sdk.platform.module.base.AccountStatus;
import com.elvano.sdk.platform.module.base.sendcode.SendCodeCallback;
import com.elvano.sdk.platform.module.login.MobileModel;
import com.elvano.sdk.platform.module.login.SelectModel;

/**
 * The phone number page. It registers: a number that has an account is told so, a new one goes
 * on to the SMS code that signs it in. Opened with "type" MobileModel.TYPE_VERIFY it is the
 * phone login, and any number goes on.
 */
public class RegistMobileModel extends BaseAccountModel {

    private final int type;
    private InputFieldView mobileInput;

    public RegistMobileModel(SdkActivity activity, Intent intent) {
        this.activity = activity;
        // -1 when the intent has no "type" extra, which sends submit down the registration branch.
        type = intent.getIntExtra("type", -1);
        activity.setContentView(new LoginPageView(activity) {
            @Override
            public View createContentView(Context context, String... param) {
                setBackButtonVisible(true);
                mobileInput = new InputFieldView(context, 0, 1);
                mobileInput.setPhoneFormat(true);
                mobileInput.setHint("请输入手机号");
                TextView next = button(context, "下一步");
                next.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the field when tapped, not when the page is built, so the text
                        // entered at that moment is sent.
                        submit(mobileInput.getText());
                    }
                });
                LinearLayout layout = new LinearLayout(context);
                layout.setOrientation(VERTICAL);
                layout.addView(mobileInput);
                layout.addView(next);
                return layout;
            }
        });
    }

    void submit(final String mobile) {
        // Empty or null input stops here with a prompt, and no request is sent.
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.show(activity, "请输入手机号");
        } else if (type == MobileModel.TYPE_VERIFY) {
            openCodePage(mobile);
        } else {
            // The check is asynchronous, so the page stays open until the reply comes, and only a
            // number with no account moves on.
            AccountService.getInstance().checkAccount(activity, mobile, new SendCodeCallback<AccountStatus>() {
                @Override
                public void onSuccess(AccountStatus status) {
                    if (status.isExist()) {
                        ToastUtil.show(activity, "手机号已被注册");
                    } else {
                        openCodePage(mobile);
                    }
                }
            });
        }
    }

    private void openCodePage(String mobile) {
        // Only "model" and "mobile" are passed, not the type. Finishing this page keeps it off the
        // back stack.
        activity.startActivity(new Intent(activity, SdkActivity.class).putExtra("model", MobileModel.class.getName()).putExtra("mobile", mobile));
        activity.finish();
    }

    @Override
    protected String getBackModelName() {
        return SelectModel.class.getName();
    }
}
