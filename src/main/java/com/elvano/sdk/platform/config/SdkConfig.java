package com.elvano.sdk.platform.config;

import com.elvano.sdk.platform.module.context.ContextHolder;

/**
 * The SDK's settings.
 */
public class SdkConfig {

    private static final SdkConfig instance = new SdkConfig();

    public static SdkConfig getInstance() {
        return instance;
    }

    /** The game's own settings, from its manifest. */
    public GameConfig getConfig() {
        return new GameConfig(ContextHolder.getInstance().getContext());
    }
}
