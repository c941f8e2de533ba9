/*
 * Shows an image from a URL in an image view without blocking the main thread. The view first gets
 * the config's loading drawable, then a new thread fetches and decodes the image. The result goes
 * back through a Handler on the main looper, which sets the bitmap, or the config's failed
 * drawable when there is none.
 */
package com.elvano.android.framework;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.ImageView;

import com.elvano.android.framework.bitmap.BitmapDisplayConfig;
import com.elvano.android.framework.util.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Shows images from URLs in image views: the loading drawable at once, then the image fetched on
 * a background thread, or the failed drawable when it cannot be fetched or decoded.
 */
public class BitmapUtils {

    /**
     * Posts work to the main thread, the only thread that may touch the views.
     */
    private final Handler main;

    public BitmapUtils(Context context) {
        main = new Handler(context.getMainLooper());
    }

    public void display(final ImageView view, final String url, final BitmapDisplayConfig config) {
        view.setImageDrawable(config.getLoadingDrawable());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stays null when the fetch throws or decodeStream cannot decode the bytes, so
                // both cases end in the failed drawable.
                Bitmap bitmap = null;
                try {
                    InputStream in = new URL(url).openStream();
                    try {
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        // The stream is closed even when decoding throws.
                        in.close();
                    }
                } catch (IOException e) {
                    LogUtils.e("no image at " + url + ": " + e);
                }
                // A final copy is needed so the posted Runnable can capture the result.
                final Bitmap shown = bitmap;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (shown != null) {
                            view.setImageBitmap(shown);
                        } else {
                            view.setImageDrawable(config.getLoadFailedDrawable());
                        }
                    }
                });
            }
        }).start();
    }
}
