package com.elvano.sdk.platform.module.base.response;

import java.util.List;

/**
 * The account server's init config: its entries, in the toolbar's order.
 */
public class InitResponse extends BaseResponse {

    private List<InitConfig> configs;

    public List<InitConfig> getConfigs() {
        return configs;
    }
}
