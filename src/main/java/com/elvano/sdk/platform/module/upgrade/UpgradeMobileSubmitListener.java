/*
 * Takes the number submitted on the phone page. An empty number only shows a toast; any other
 * number goes to AccountService.checkAccount with an AccountStatusCallback that holds this
 * listener and the number.
 */
package com.elvano.sdk.platform.module.upgrade;

import android.text.TextUtils;

import com.elvano.sdk.platform.common.util.ToastUtil;
import com.elvano.sdk.platform.module.regist.AccountService;
import com.elvano.sdk.platform.module.upgrade.widget.OnUpgradeMobileListener;

class UpgradeMobileSubmitListener implements OnUpgradeMobileListener {

    final UpgradeMobileModel model;

    UpgradeMobileSubmitListener(UpgradeMobileModel model) {
        this.model = model;
    }

    /** The number is checked with the account server first; AccountStatusCallback picks the next step. */
    @Override
    public void onSubmit(String mobile) {
        // TextUtils.isEmpty is true for null as well as "", so neither reaches the server.
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.show(model.activity, "请输入手机号");
        } else {
            AccountService.getInstance().checkAccount(model.activity, mobile, new AccountStatusCallback(this, mobile));
        }
    }
}
