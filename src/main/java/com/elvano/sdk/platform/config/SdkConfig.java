package com.elvano.sdk.platform.config;

import android.content.Context;

import com.elvano.sdk.platform.common.util.PrefsUtils;
import com.elvano.sdk.platform.module.base.Accounts;
import com.elvano.sdk.platform.module.base.response.InitConfig;
import com.elvano.sdk.platform.module.context.ContextHolder;
import com.elvano.sdk.platform.module.login.LoginManager;

/**
 * The SDK's settings.
 */
public class SdkConfig {

    private static final SdkConfig instance = new SdkConfig();

    private InitConfig initConfig;

    public static SdkConfig getInstance() {
        return instance;
    }

    /** The game's own settings, from its manifest. */
    public GameConfig getConfig() {
        return new GameConfig(ContextHolder.getInstance().getContext());
    }

    /** The account server's config for the signed-in account, or null before it came. */
    public InitConfig getInitConfig() {
        return initConfig;
    }

    /** The init config, whose value is the support phone players call. */
    public InitConfig getSupportPhoneConfig() {
        return initConfig;
    }

    public void setInitConfig(InitConfig initConfig) {
        this.initConfig = initConfig;
    }

    /** The signed-in player's account: the one signed in last, while the login flag is set; else null. */
    public Accounts getAccounts() {
        Context context = ContextHolder.getInstance().getContext();
        return PrefsUtils.get(context).getBoolean("login_flag", false) ? LoginManager.getInstance().getStoredAccount(context) : null;
    }

    /** How the game's screen stands: 1 portrait, 2 landscape (as Configuration.orientation). */
    public int getOrientation() {
        return ContextHolder.getInstance().getContext().getResources().getConfiguration().orientation;
    }
}
