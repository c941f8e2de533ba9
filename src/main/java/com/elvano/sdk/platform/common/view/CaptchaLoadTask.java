package com.elvano.sdk.platform.common.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.elvano.android.framework.util.LogUtils;
import com.elvano.sdk.platform.common.util.HttpSender;

import java.io.IOException;

import okhttp3.Response;

/**
 * Fetches a captcha image from the account server and shows it in its CaptchaView, with the key
 * the server sends beside it (header "captcha_key"). A failed fetch keeps the old one.
 */
class CaptchaLoadTask extends AsyncTask<String, Void, Bitmap> {

    final CaptchaView owner;
    private String key;

    CaptchaLoadTask(CaptchaView owner) {
        this.owner = owner;
    }

    @Override
    protected Bitmap doInBackground(String... urls) {
        try {
            Response response = HttpSender.get(urls[0]);
            try {
                key = response.header(CaptchaView.CAPTCHA_KEY_NAME);
                return response.isSuccessful() ? BitmapFactory.decodeStream(response.body().byteStream()) : null;
            } finally {
                response.close();
            }
        } catch (IOException e) {
            LogUtils.e("no captcha: " + e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap != null && key != null) {
            owner.captchaKey = key;
            owner.captchaImage.setImageBitmap(CaptchaView.roundCorners(bitmap, 8));
        }
    }
}
