/*
 * Shows a small horizontal panel with a spinning icon and a message over a dim backdrop drawable.
 * Sizes here are n * scale / 600, not the 625 base of the sibling views. The constructor builds
 * everything through initLayout, after which setMessage only swaps the text.
 */
package com.elvano.sdk.platform.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.platform.common.animation.SpinAnimation;
import com.elvano.sdk.platform.common.drawable.DimBackgroundDrawable;
import com.elvano.sdk.platform.common.util.DensityUtil;
import com.elvano.sdk.platform.common.util.DrawableLoader;

/**
 * 加载视图控件
 */
public class LoadingView extends LinearLayout {

    private TextView loadingText;

    /** 使用该参数适配所有屏幕 */
    private int scale;

    /**
     * 构造函数
     * @param context 视图上下文
     */
    public LoadingView(Context context) {
        super(context);
        initLayout(context);
    }

    /**
     * 加载Spinner 初始化
     * @param context 视图上下文
     * @return 初始化完毕后的ImageView
     */
    private ImageView createSpinner(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setImageDrawable(DrawableLoader.getDrawable(context, "yzsdk_icon/loading"));
        SpinAnimation spin = new SpinAnimation(context);
        // The spin starts as soon as the icon is made, before the view is attached.
        imageView.startAnimation(spin);

        // A 30-unit square icon; at scale 1200 that is 60 px.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(scale
                * 30 / 600, scale * 30 / 600);
        layoutParams.rightMargin = 20 * scale / 600;
        imageView.setLayoutParams(layoutParams);
        return imageView;
    }

    /**
     * 创建文本视图
     * @param context 视图上下文
     * @return 创建并设置完属性的TextView
     */
    private TextView createText(Context context) {
        TextView textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 28 * scale / 600);
        return textView;
    }

    public void initLayout(Context context) {
        // Read first, since both create methods size their views from it.
        scale = DensityUtil.getScreenSize(context);

        ImageView imageView = createSpinner(context);
        loadingText = createText(context);
        loadingText.setText("加载中...");

        setBackgroundDrawable(new DimBackgroundDrawable(context, 0xB3000000));
        // Height is fixed at 94 units with 30-unit padding above and below, which leaves 34 units
        // for the row. At scale 600 that is 34 px for a 30-px icon and 28-px text.
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 94 * scale
                / 600));
        int padding = 30 * scale / 600;
        setPadding(padding, padding, padding, padding);

        addView(imageView);
        addView(loadingText);
        setGravity(Gravity.CENTER);
    }

    /**
     * 设置TextView的文本内容
     * @param msg 设置文本内容
     */
    public void setMessage(String msg) {
        loadingText.setText(msg);
    }
}
