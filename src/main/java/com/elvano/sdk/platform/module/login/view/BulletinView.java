/*
 * Lays out the bulletin page body as a vertical column, with a padded block of text above a button
 * that enters the game.
 */
package com.elvano.sdk.platform.module.login.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.platform.common.view.LoginPageView;

/**
 * The bulletin a login brings: its text, and the button that goes on.
 */
public class BulletinView extends LoginPageView {
    private TextView contentView;
    private TextView button;

    public BulletinView(Context context) {
        super(context);
    }

    @Override
    public View createContentView(Context context, String... param) {
        // Text size and padding go through scale, so the 28, 44 and 20 values are in the page's
        // scaled units rather than raw pixels.
        contentView = new TextView(context);
        contentView.setTextColor(0xFF595656);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(28));
        contentView.setPadding(scale(44), scale(20), scale(44), scale(20));
        button = button(context, "进入游戏");
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(VERTICAL);
        layout.addView(contentView);
        layout.addView(button);
        return layout;
    }

    /**
     * Both setters use fields made in createContentView, so call them only after it has run.
     */
    public void setContent(String content) {
        contentView.setText(content);
    }

    public void setClickListener(OnClickListener listener) {
        button.setOnClickListener(listener);
    }
}
