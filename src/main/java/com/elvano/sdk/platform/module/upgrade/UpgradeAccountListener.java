/*
 * Checks the upgrade-account form before sending it: the account first, then the password. It
 * shows one prompt and stops at the first problem.
 */
package com.elvano.sdk.platform.module.upgrade;

import android.text.TextUtils;

import com.elvano.sdk.platform.common.util.DeviceUtil;
import com.elvano.sdk.platform.common.util.ToastUtil;
import com.elvano.sdk.platform.module.upgrade.widget.OnUpgradeAccountListener;

class UpgradeAccountListener implements OnUpgradeAccountListener {

    final UpgradeAccountModel model;

    UpgradeAccountListener(UpgradeAccountModel model) {
        this.model = model;
    }

    @Override
    public void onSubmit(String account, String password) {
        if (TextUtils.isEmpty(account)) {
            ToastUtil.show(model.activity, "请输入账号");
        } else if (TextUtils.isEmpty(password) || DeviceUtil.isWeakPassword(password)) {
            ToastUtil.show(model.activity, "请输入密码");
        } else {
            // Only input that passes both checks reaches upgradeAccount, the mode 1 request.
            UpgradeManager.getInstance().upgradeAccount(model.activity, account, password);
        }
    }
}
