package com.elvano.sdk.platform.module;

import android.content.Intent;
import android.text.TextUtils;

import com.elvano.sdk.platform.SdkActivity;

/**
 * A page of the account SDK, shown by SdkActivity. Each page has a public (SdkActivity, Intent)
 * constructor that sets activity and its content.
 */
public abstract class BaseAccountModel {

    public SdkActivity activity;

    /**
     * The model class that Back opens, or empty to only close the page. The three names are one
     * hook: a page overrides whichever it likes.
     */
    protected String getBackModel() {
        return getBackModelName();
    }

    protected String getBackModelName() {
        return getTargetName();
    }

    protected String getTargetName() {
        return null;
    }

    /** The intent that opens the back target, with the extras it needs; two names, one hook. */
    protected Intent createReturnIntent() {
        return createIntent();
    }

    protected Intent createIntent() {
        return new Intent(activity, SdkActivity.class);
    }

    /** The page shows again; a page that follows something shown elsewhere overrides this. */
    public void onResume() {
    }

    /** The result of an outside page this page started; a page that starts one overrides this. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Whether Back may leave the page; a page the player must finish says no. */
    public boolean isSkippable() {
        return true;
    }

    /** Back: opens the back target, where there is one, and closes this page. */
    public void back() {
        String target = getBackModel();
        if (!TextUtils.isEmpty(target)) {
            activity.startActivity(createReturnIntent().putExtra("model", target));
        }
        activity.finish();
    }
}
