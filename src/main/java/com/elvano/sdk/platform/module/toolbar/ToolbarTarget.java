package com.elvano.sdk.platform.module.toolbar;

/**
 * What a toolbar entry opens: signing in or out, the account's protection (or a guest's
 * upgrade), or the player's notice.
 */
public enum ToolbarTarget {
	LOGIN, PROTECT, NOTICE
}
