/*
 * Turns the change-phone page's actions into model calls. Sending a code always targets the
 * model's bound number, and verifying first rejects an empty code with a prompt.
 */
package com.elvano.sdk.platform.module.upgrade;

import android.text.TextUtils;

import com.elvano.sdk.platform.common.util.ToastUtil;
import com.elvano.sdk.platform.module.upgrade.widget.OnChangeMobileListener;

class ChangeMobileVerifyListener implements OnChangeMobileListener {

    final ChangeMobileModel model;

    ChangeMobileVerifyListener(ChangeMobileModel model) {
        this.model = model;
    }

    @Override
    public void onSend() {
        model.sendCode(model.mobile);
    }

    @Override
    public void onVerify(String code) {
        // An empty or null code stops here, and no request is sent.
        if (TextUtils.isEmpty(code)) {
            ToastUtil.show(model.activity, "请输入验证码");
        } else {
            model.verifyCode(code);
        }
    }
}
