/*
 * Opens SDK pages by starting SdkActivity with the model class name in the "model" extra; one
 * shared instance serves every caller.
 */
package com.elvano.sdk.platform.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.elvano.sdk.platform.SdkActivity;

/**
 * Opens the SDK's pages.
 */
public class UiManager {

    private static final UiManager instance = new UiManager();

    public static UiManager getInstance() {
        return instance;
    }

    /** Opens the page of the named model class. */
    public void open(Context context, String modelClassName) {
        Intent intent = new Intent(context, SdkActivity.class).putExtra("model", modelClassName);
        // A Context that is not an Activity has no task to start into, so Android needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
