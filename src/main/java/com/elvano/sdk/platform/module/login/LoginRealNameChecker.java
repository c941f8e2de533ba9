/*
 * Decides after login whether to prompt for real-name verification. A verified account, or a
 * missing init config, sets loginType to 0. An unverified account whose config has isReal false
 * gets the real-name notice in mode 1; otherwise loginType is also set to 0.
 */
package com.elvano.sdk.platform.module.login;

import com.elvano.sdk.platform.config.SdkConfig;
import com.elvano.sdk.platform.module.base.AccountStatus;
import com.elvano.sdk.platform.module.base.response.InitConfig;

/**
 * 账号未实名时按配置弹出实名提示
 */
class LoginRealNameChecker implements AccountCheckListener {
    LoginRealNameChecker(LoginManager manager) {
        this.manager = manager;
    }

    final LoginManager manager;

    @Override
    public void onAccountChecked(final boolean result, final AccountStatus accountStatus) {
        // The result flag is not read; a failed check arrives with a null status and is treated as
        // unverified.
        if (accountStatus != null && accountStatus.isReal()) {
            // 已实名
        	LoginManager.getInstance().loginType = 0;
        } else {
            final InitConfig config = SdkConfig.getInstance().getInitConfig();
            if (config == null) {
                // 配置未获取到
            	LoginManager.getInstance().loginType = 0;
            } else {
                if (!config.isReal()) {
                    // 弹出实名提示
                	this.manager.showRealNameNoticeForLogin(this.manager.appContext,
                		1);
                } else {
                	LoginManager.getInstance().loginType = 0;
                }
            }
        }
    }
}
