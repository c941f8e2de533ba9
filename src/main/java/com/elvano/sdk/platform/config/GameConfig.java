package com.elvano.sdk.platform.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The game's settings for the SDK: the meta-data of its manifest's application, such as
 * "yzsdk_app_id", the id the account server knows the game by.
 */
public class GameConfig {

    private final Bundle metaData;

    GameConfig(Context context) {
        Bundle data = null;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            data = info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            // The app itself is always installed; without it there are no settings.
        }
        metaData = data != null ? data : new Bundle();
    }

    public String getAppId() {
        Object id = metaData.get("yzsdk_app_id");
        return id == null ? null : id.toString();
    }

    /** The channel the game is published through ("yzsdk_channel"), or null. */
    public String getChannel() {
        return metaData.getString("yzsdk_channel");
    }

    /** Whether the game lets players in as guests ("yzsdk_enable_guest"). */
    public boolean enableGuest() {
        return metaData.getBoolean("yzsdk_enable_guest");
    }
}
