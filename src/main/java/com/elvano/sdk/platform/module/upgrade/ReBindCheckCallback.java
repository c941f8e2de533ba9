/*
 * Handles the existence check on the rebind page's new number before any code is sent.
 */
package com.elvano.sdk.platform.module.upgrade;

import com.elvano.sdk.platform.common.util.ToastUtil;
import com.elvano.sdk.platform.module.base.AccountStatus;
import com.elvano.sdk.platform.module.base.sendcode.SendCodeCallback;
import com.elvano.sdk.platform.module.base.sendcode.SendCodeManager;

/** The new number is checked first: one that is an account's already is refused, else it gets a code. */
class ReBindCheckCallback extends SendCodeCallback<AccountStatus> {

    final ReBindMobileModel model;
    final String mobile;

    ReBindCheckCallback(ReBindMobileModel model, String mobile) {
        this.model = model;
        this.mobile = mobile;
    }

    @Override
    public void onSuccess(AccountStatus status) {
        if (status.isExist()) {
            // A number that already has an account stops here, and newMobile keeps its earlier
            // value.
            ToastUtil.show(model.activity, "该手机号已绑定其他账号");
            return;
        }
        // Stored before the code is sent, and only for a number that passed the check.
        model.newMobile = mobile;
        // The code is sent with the model's type, and the toast names the number only once the
        // send succeeds.
        SendCodeManager.getInstance().sendCode(model.activity, mobile, model.type, new SendCodeCallback<AccountStatus>() {
            @Override
            public void onSuccess(AccountStatus sent) {
                ToastUtil.show(model.activity, "验证码已发送到" + mobile);
            }
        });
    }
}
