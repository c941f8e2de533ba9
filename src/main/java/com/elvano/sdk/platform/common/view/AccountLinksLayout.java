/*
 * Builds a horizontally centered row of two text links, each with an icon drawn above its text,
 * split by a "|" text view. The three children sit in a RelativeLayout and are chained left to
 * right by RIGHT_OF rules that point at fixed IDs. Every size is a share of the screen value from
 * DensityUtil. Callers hook a click listener to each link and can drop or restore both icons
 * together through setIconsVisible.
 */
package com.elvano.sdk.platform.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.platform.common.util.DensityUtil;
import com.elvano.sdk.platform.common.util.DrawableLoader;

import java.io.IOException;

/**
 * 账号操作链接布局（重置密码、快速注册）
 * 中间分隔符
 */
public class AccountLinksLayout extends RelativeLayout {
    // 忘记密码按钮 ID
    private static final int FORGOT_ID = 3;
    // 分隔符 ID
    private static final int SEPARATOR_ID = 4;

    /**
     * Base for every size in this layout: a dimension of n units is n * scale / 625 with integer
     * division, so a scale of 1000 turns the 26-unit text size into 41 px (41.6 truncated).
     */
    private int scale;

    // 注册按钮
    private TextView registerView;
    // 重置密码按钮
    private TextView forgotView;
    // 分隔符
    private TextView separatorView;

    /**
     * Kept after loading so setIconsVisible can put the icons back without reading the assets
     * again. Each stays null if its load threw, and restoring then shows no icon for that link.
     */
    private Drawable registerIcon;
    private Drawable forgotIcon;

    /**
     * @param context 窗口上下文
     */
    public AccountLinksLayout(Context context) {
        super(context);
        initLayout(context);
    }

    private void initLayout(Context context) {
        // Must be read before the create methods run, since each of them sizes its view from
        // scale.
        scale = DensityUtil.getScreenSize(context);
        // 父容器布局
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1.0f;
        setLayoutParams(layoutParams);

        setGravity(Gravity.CENTER_HORIZONTAL);

        // 重置密码按钮
        forgotView = createForgotView(context);
        // 分隔符
        separatorView = createSeparator(context);
        // 注册按钮
        registerView = createRegisterView(context);

        // RIGHT_OF rules resolve by ID at layout time, so the add order does not place the views;
        // the forgot, bar, register chain comes from the rules.
        addView(forgotView);
        addView(separatorView);
        addView(registerView);
    }

    private TextView createForgotView(Context context) {
        TextView textView = new TextView(context);
        textView.setText("找回密码");
        textView.setId(FORGOT_ID);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 26 * scale / 625);
        textView.setTextColor(0xFF565656);

        try {
            // The icon is loaded as a 55-unit square. If loading throws, the link keeps only its
            // text and forgotIcon stays null.
            forgotIcon = DrawableLoader.getScaledDrawable(context, "yzsdk_icon/pw", 55 * scale / 625, 55 * scale / 625);
            textView.setCompoundDrawablesWithIntrinsicBounds(null, forgotIcon, null, null);
        } catch (IOException e) {
            e.printStackTrace();
        }

        textView.setBackgroundColor(Color.TRANSPARENT);
        // 私有布局参数
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    private TextView createSeparator(Context context) {
        TextView separator = new TextView(context);

        // 分隔符布局参数
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The 64-unit side margins set the gap between the bar and each link. The 55-unit top
        // margin pushes the bar down past the icon height so it lines up with the link text.
        layoutParams.leftMargin = 64 * scale / 625;
        layoutParams.rightMargin = 64 * scale / 625;
        layoutParams.topMargin = 55 * scale / 625;
        // The bar follows the forgot link, and the register link in turn follows the bar.
        layoutParams.addRule(RIGHT_OF, FORGOT_ID);
        separator.setLayoutParams(layoutParams);
        separator.setBackgroundColor(Color.TRANSPARENT);
        separator.setTextSize(TypedValue.COMPLEX_UNIT_PX, 26 * scale / 625);
        separator.setTextColor(0xFF565656);

        separator.setId(SEPARATOR_ID);
        separator.setText("|");
        return separator;
    }

    private TextView createRegisterView(Context context) {
        TextView textView = new TextView(context);
        textView.setText("快速注册");
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 26 * scale / 625);
        textView.setTextColor(0xFF565656);

        try {
            // Same 55-unit square load as the forgot icon; on failure registerIcon stays null and
            // the link shows text only.
            registerIcon = DrawableLoader.getScaledDrawable(context, "yzsdk_icon/reg", 55 * scale / 625, 55 * scale / 625);
            textView.setCompoundDrawablesWithIntrinsicBounds(null, registerIcon, null, null);
        } catch (IOException e) {
            e.printStackTrace();
        }

        textView.setBackgroundColor(Color.TRANSPARENT);
        // 注册按钮布局参数
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Anchors on the bar's ID. The register link needs no ID of its own because no rule refers
        // to it.
        layoutParams.addRule(RIGHT_OF, SEPARATOR_ID);
        textView.setLayoutParams(layoutParams);
        return textView;
    }
    /**
     * Attaches the listener to the register link only, not to the whole row.
     */
    public void setRegisterClickListener(OnClickListener listener) {
        registerView.setOnClickListener(listener);
    }


    /**
     * 设置图标是否显示
     *
     * @param visible 是否显示图标
     */
    public void setIconsVisible(boolean visible) {
        // Showing icons sets the bar's top margin to the 55-unit icon height, and hiding them sets
        // it to 0, so the bar follows the text.
        if (visible) {
            // Reuses the drawables cached at creation rather than loading them again.
            registerView.setCompoundDrawablesWithIntrinsicBounds(null, registerIcon, null, null);
            forgotView.setCompoundDrawablesWithIntrinsicBounds(null, forgotIcon, null, null);
            ((LayoutParams) separatorView.getLayoutParams()).topMargin = 55 * scale / 625;
        } else {
            registerView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            forgotView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            ((LayoutParams) separatorView.getLayoutParams()).topMargin = 0;
        }
    }

    public void setForgotClickListener(OnClickListener listener) {
        forgotView.setOnClickListener(listener);
    }
}
