package com.elvano.sdk.platform;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elvano.android.framework.util.LogUtils;
import com.elvano.sdk.platform.module.BaseAccountModel;

/**
 * The one Activity that shows every page of the account SDK. The extra "model" names the page's
 * model class, made through its (SdkActivity, Intent) constructor; Back opens the page's back
 * target where the page may be left, and the page hears of its Activity's resume and of the
 * results it asked for. A page
 * that cannot be made closes at once.
 */
public class SdkActivity extends Activity {

    private BaseAccountModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String name = getIntent().getStringExtra("model");
        try {
            model = (BaseAccountModel) Class.forName(name).getConstructor(SdkActivity.class, Intent.class)
                    .newInstance(this, getIntent());
        } catch (ReflectiveOperationException e) {
            LogUtils.e("no page " + name + ": " + e);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (model != null) {
            model.onResume();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (model != null) {
            model.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        if (model == null) {
            finish();
        } else if (model.isSkippable()) {
            model.back();
        }
    }
}
