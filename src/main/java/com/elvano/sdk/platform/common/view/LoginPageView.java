package com.elvano.sdk.platform.common.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.platform.common.drawable.BorderBackgroundDrawable;
import com.elvano.sdk.platform.common.drawable.DimBackgroundDrawable;
import com.elvano.sdk.platform.common.util.DensityUtil;
import com.elvano.sdk.platform.common.util.DrawableLoader;

/**
 * A login page: a title bar with the logo, a back button and a close button (both hidden until
 * asked for), over the content the page makes in createContentView, called by the constructor.
 */
public abstract class LoginPageView extends DialogHostView {

    private final int base;
    private final TextView backButton;
    private final TextView closeButton;

    public LoginPageView(Context context) {
        super(context);
        base = DensityUtil.getScreenSize(context);
        setOrientation(VERTICAL);
        setBackgroundDrawable(new BorderBackgroundDrawable(context));
        setPadding(scale(20), scale(20), scale(20), scale(40));

        RelativeLayout bar = new RelativeLayout(context);
        ImageView logo = new ImageView(context);
        logo.setImageDrawable(DrawableLoader.getDrawable(context, "yzsdk_icon/title_logo"));
        RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(scale(200), scale(60));
        logoParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        bar.addView(logo, logoParams);
        backButton = barButton(context, bar, "<", RelativeLayout.ALIGN_PARENT_LEFT);
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) getContext()).onBackPressed();
            }
        });
        closeButton = barButton(context, bar, "X", RelativeLayout.ALIGN_PARENT_RIGHT);
        closeButton.setOnClickListener(new CloseClickListener(this));
        addView(bar);
        addView(createContentView(context));
    }

    /**
     * A page whose back and close buttons are given: each shows where its number is not 0, and
     * its label is what it is read out as.
     */
    public LoginPageView(Context context, int back, String backLabel, String backKey, int close, String closeLabel, String closeKey) {
        this(context);
        setButtons(back, backLabel, backKey, close, closeLabel, closeKey);
    }

    public void setButtons(int back, String backLabel, String backKey, int close, String closeLabel, String closeKey) {
        setBackButtonVisible(back != 0);
        backButton.setContentDescription(backLabel);
        setCloseVisible(close != 0);
        closeButton.setContentDescription(closeLabel);
    }

    public void setBackClickListener(OnClickListener listener) {
        backButton.setOnClickListener(listener);
    }

    private TextView barButton(Context context, RelativeLayout bar, String text, int rule) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(36));
        button.setTextColor(0xFF565656);
        button.setPadding(scale(20), scale(10), scale(20), scale(10));
        button.setVisibility(GONE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(rule);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        bar.addView(button, params);
        return button;
    }

    /** A button of the page's content: its text on an orange box, a row wide. */
    public TextView button(Context context, String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(Color.WHITE);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(28));
        button.setBackgroundDrawable(new DimBackgroundDrawable(context, 0xFFED610F));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, scale(80));
        params.setMargins(scale(44), scale(20), scale(44), 0);
        button.setLayoutParams(params);
        return button;
    }

    /** A line of text of the page's content, centred, in the given colour. */
    public TextView text(Context context, int color) {
        TextView textView = new TextView(context);
        textView.setTextColor(color);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(28));
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(scale(20), scale(20), scale(20), scale(20));
        return textView;
    }

    public abstract View createContentView(Context context, String... param);

    /** A size given for a 625-pixel-wide screen, in this screen's pixels. */
    public int scale(int size) {
        return size * base / 625;
    }

    public void setBackButtonVisible(boolean visible) {
        backButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setCloseVisible(boolean visible) {
        closeButton.setVisibility(visible ? VISIBLE : GONE);
    }

    /** The space between the title bar and the content. */
    public void setContentTopMargin(int margin) {
        getChildAt(0).setPadding(0, 0, 0, margin);
    }
}
