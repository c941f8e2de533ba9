package com.elvano.sdk.platform.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.elvano.android.framework.util.LogUtils;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads the SDK's icons, images in the app's assets such as "yzsdk_icon/head".
 */
public class DrawableLoader {

    /** The icon at assetPath, or null (logged) when it cannot be read. */
    public static Drawable getDrawable(Context context, String assetPath) {
        try {
            return new BitmapDrawable(context.getResources(), decode(context, assetPath));
        } catch (IOException e) {
            LogUtils.e("no icon " + assetPath + ": " + e);
            return null;
        }
    }

    /** The icon at assetPath, scaled to width x height pixels. */
    public static Drawable getScaledDrawable(Context context, String assetPath, int width, int height) throws IOException {
        return getScaled(context, decode(context, assetPath), width, height);
    }

    /** The icon at assetPath, scaled to width pixels wide with its shape kept. */
    public static Drawable loadDrawable(Context context, String assetPath, int width) throws IOException {
        Bitmap bitmap = decode(context, assetPath);
        return getScaled(context, bitmap, width, width * bitmap.getHeight() / bitmap.getWidth());
    }

    private static Drawable getScaled(Context context, Bitmap bitmap, int width, int height) {
        return new BitmapDrawable(context.getResources(), Bitmap.createScaledBitmap(bitmap, Math.max(1, width), Math.max(1, height), true));
    }

    private static Bitmap decode(Context context, String assetPath) throws IOException {
        InputStream in = context.getAssets().open(assetPath);
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("not an image: " + assetPath);
            }
            return bitmap;
        } finally {
            in.close();
        }
    }
}
