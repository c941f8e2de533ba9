/*
 * Turns the rebind page's actions into model calls. An empty number is refused with a prompt
 * before sendCode, while the code goes to submitCode as entered.
 */
package com.elvano.sdk.platform.module.upgrade;

import android.text.TextUtils;

import com.elvano.sdk.platform.common.util.ToastUtil;
import com.elvano.sdk.platform.module.upgrade.widget.OnReBindVerifyListener;

class ReBindVerifyListener implements OnReBindVerifyListener {

    final ReBindMobileModel model;

    ReBindVerifyListener(ReBindMobileModel model) {
        this.model = model;
    }

    @Override
    public void onSend(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.show(model.activity, "请输入手机号");
        } else {
            model.sendCode(mobile);
        }
    }

    @Override
    public void onSubmit(String code) {
        model.submitCode(code);
    }
}
