package com.elvano.sdk.platform.module.base.response;

import com.elvano.sdk.platform.module.toolbar.ToolbarTarget;

/**
 * The account server's init config. For the signed-in account: real, whether the account is bound
 * to verify its real name (else the login offers it, and it may be skipped), and value, "2" where
 * the offer asks for no name. As an entry of its toolbar list: the item's name and icon, by what
 * it opens.
 */
public class InitConfig {

    private boolean real;
    private String value;
    private String name;
    private String iconUrl;
    private ToolbarTarget target;

    public boolean isReal() {
        return real;
    }

    public String getValue() {
        return value;
    }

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
