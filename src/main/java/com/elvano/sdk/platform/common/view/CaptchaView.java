/*
 * Shows a captcha row: an input field with an image pinned to its right, kept GONE until
 * showCaptcha makes it visible. Image loading is handed to CaptchaLoadTask with a request URL that
 * carries the app id plus either the device id or the current captcha key. Tapping the image
 * refreshes it through CaptchaRefreshListener. checkInput lets a form reject submission while the
 * row is showing and empty.
 */
package com.elvano.sdk.platform.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elvano.sdk.platform.common.util.DensityUtil;
import com.elvano.sdk.platform.common.util.DeviceUtil;
import com.elvano.sdk.platform.common.util.ToastUtil;
import com.elvano.sdk.platform.config.SdkConfig;

/**
 * 验证码视图控件
 */
public class CaptchaView extends RelativeLayout {

    ImageView captchaImage;

    private InputFieldView inputView;

    /** 用于区分屏幕分辨率的放大倍数 */
    int scale;

    /** 验证码键名 */
    static final String CAPTCHA_KEY_NAME = "captcha_key";

    /** 验证码键 */
    String captchaKey;

    /**
     * CaptchaView 构造函数
     * @param context 窗口上下文
     */
    public CaptchaView(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Returns a new ARGB_8888 bitmap the size of the source with its corners rounded to a radius
     * of pixels; the source bitmap is only read.
     */
    public static Bitmap roundCorners(Bitmap bitmap, int pixels) {

        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap
                .getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        final float roundPx = pixels;

        paint.setAntiAlias(true); // 设置画笔无锯齿

        canvas.drawARGB(0, 0, 0, 0); // 填充整个Canvas
        paint.setColor(color);

        // 圆角
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        // SRC_IN keeps source pixels only where the rounded rectangle was already drawn, so the
        // grey fill never shows and everything outside the corners stays transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        final Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

        canvas.drawBitmap(bitmap, src, rect, paint);

        return output;
    }

    private void initViews(Context context) {
        scale = DensityUtil.getScreenSize(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f);

        setLayoutParams(layoutParams);
        setGravity(Gravity.CENTER_VERTICAL);

        // 验证码图片
        captchaImage = createImageView(context);
        // 输入验证码组件
        inputView = new InputFieldView(context, 0);
        // The 175-unit right margin matches the image width, keeping typed text clear of the image
        // that sits over the same row.
        inputView.setTextSize(26 * scale / 625);
        inputView.setEditMargins(0, 175 * scale / 625);
        inputView.setHint("请输入验证码");

        addView(captchaImage);
        addView(inputView);

        // While GONE, isShown is false, so checkInput passes even with empty input.
        setVisibility(GONE);
    }

    private ImageView createImageView(Context context) {
        // The 90-unit height matches the default input row height of InputFieldView.
        LayoutParams layoutParams = new LayoutParams(175 * scale / 625, 90 * scale / 625);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        layoutParams.rightMargin = 44 * scale / 625;

        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(layoutParams);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // 添加图片点击事件监听，点击刷新验证码
        imageView.setOnClickListener(new CaptchaRefreshListener(this));

        return imageView;
    }

    public void refreshCaptcha() {
        // Clears any label text before the new image request. InputFieldView ignores this when no
        // label was added.
        inputView.setLabel("");
        final String url = "https://sdk.gameplatform.example/V4s/refreshCaptcha" +
                "?app_id=" + SdkConfig.getInstance().getConfig().getAppId() +
                "&captcha_key=" + captchaKey;
        new CaptchaLoadTask(this).execute(url);

    }

    public void setInputType(int type){
        inputView.setInputType(type);
    }

    public void setHint(String text){
        inputView.setHint(text);
    }

    public String getCaptchaKey() {
        return captchaKey;
    }

    public void showCaptcha(String actionKey) {
        // isShown is false if this view or any ancestor is hidden, but only this view's own
        // visibility is changed here.
        if (!isShown()) {
            setVisibility(VISIBLE);
        }
        final String url = "https://sdk.gameplatform.example/V4s/showCaptcha" +
                "?app_id=" + SdkConfig.getInstance().getConfig().getAppId() +
                "&device_id=" + DeviceUtil.getDeviceId(getContext());

        new CaptchaLoadTask(this).execute(url);
    }

    public boolean checkInput() {
        if (isShown()) {
            // Only an empty field fails; no length or content rule is applied.
            if (inputView.getText().length() <= 0) {
                ToastUtil.show(getContext(), "请输入验证码");
                return false;
            }
        }
        return true;
    }

    public String getInputText() {
        return inputView.getText();
    }

    public EditText getEditText() {
        return this.inputView.getEditText();
    }
}
