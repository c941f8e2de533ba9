package com.elvano.sdk.platform.config;

import com.elvano.sdk.platform.module.base.response.InitConfig;
import com.elvano.sdk.platform.module.context.ContextHolder;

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

    public void setInitConfig(InitConfig initConfig) {
        this.initConfig = initConfig;
    }
}
