/*
 * Handles the result of an account-existence check for a phone number entered on the upgrade phone
 * page, and chooses the next screen from UpgradeManager.mode and the returned AccountStatus. With
 * mode 3 the account must exist: unbound accounts go to ForgotManager's unbind flow and bound ones
 * to startUpgrade. In any other mode an unregistered number starts the upgrade. A registered
 * number shows a toast when a non-guest account is signed in, and otherwise goes to upgradeMobile.
 * Every path that does not show a toast finishes the current activity.
 */
package com.elvano.sdk.platform.module.upgrade;

import com.elvano.android.framework.util.LogUtils;
import com.elvano.sdk.platform.common.util.StatsUtils;
import com.elvano.sdk.platform.common.util.ToastUtil;
import com.elvano.sdk.platform.config.SdkConfig;
import com.elvano.sdk.platform.module.base.AccountStatus;
import com.elvano.sdk.platform.module.base.Accounts;
import com.elvano.sdk.platform.module.base.sendcode.SendCodeCallback;
import com.elvano.sdk.platform.module.forgot.ForgotManager;

class AccountStatusCallback extends SendCodeCallback<AccountStatus> {

    /**
     * The submit listener that started the check; its model supplies the activity used for toasts,
     * navigation and finishing.
     */
    final UpgradeMobileSubmitListener parent;
    final String mobile;

    AccountStatusCallback(UpgradeMobileSubmitListener parent, String mobile) {
        this.parent = parent;
        this.mobile = mobile;
    }

    @Override
    public void onSuccess(AccountStatus accountStatus) {
        LogUtils.e("isExist == " + accountStatus.isExist());
        LogUtils.e("isBind == " + accountStatus.hasBind());
        if (UpgradeManager.mode == 3) {
            if (!accountStatus.isExist()) {
                ToastUtil.show(parent.model.activity, "账号不存在");
            } else if (!accountStatus.hasBind()) {
                ForgotManager.getInstance().startUnbind(parent.model.activity, mobile);
                parent.model.activity.finish();
            } else {
                UpgradeManager.getInstance().startUpgrade(parent.model.activity, mobile, UpgradeManager.mode);
                parent.model.activity.finish();
            }
        } else {
            if (accountStatus.isExist()) {
                final Accounts account = SdkConfig.getInstance().getAccounts();
                if (account != null && !account.isGuest()) {
                    ToastUtil.show(parent.model.activity, "手机号已被注册");
                } else {
                    // In this branch the activity is finished before upgradeMobile is called with
                    // it, while the other branches finish last.
                    parent.model.activity.finish();
                    UpgradeManager.getInstance().upgradeMobile(parent.model.activity, mobile);
                    StatsUtils.trackUpgradeEvent(parent.model.activity, "手机号已注册", "mobileoccu");
                }
            } else {
                UpgradeManager.getInstance().startUpgrade(parent.model.activity, mobile, UpgradeManager.mode);
                StatsUtils.trackUpgradeEvent(parent.model.activity, "升级为手机账号", "upmobile");
                parent.model.activity.finish();
            }
        }
    }
}
