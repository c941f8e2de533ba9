package com.elvano.sdk.platform.module.base.response;

import com.elvano.sdk.platform.module.toolbar.ToolbarTarget;

/**
 * An entry of the account server's init config; the toolbar shows each as an item, with its name
 * and icon, by what it opens.
 */
public class InitConfig {

    private String name;
    private String iconUrl;
    private ToolbarTarget target;

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public boolean isLoginItem() {
        return target == ToolbarTarget.LOGIN;
    }

    public boolean isAccountProtect() {
        return target == ToolbarTarget.PROTECT;
    }

    public boolean isNoticeItem() {
        return target == ToolbarTarget.NOTICE;
    }
}
