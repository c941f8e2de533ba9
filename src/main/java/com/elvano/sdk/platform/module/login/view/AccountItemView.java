/*
 * Builds one row of the saved-account list: a single-line account name that fills the row, with a
 * small icon pinned to each side. Every size is a fraction of the value from
 * DensityUtil.getScreenSize over a 625 base. The adapter creates the row once and gives it a
 * listener through setClickListener. It then calls bind for each position it shows, which swaps in
 * the name and a logo chosen by DeviceUtil.getIconPath.
 */
package com.elvano.sdk.platform.module.login.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.platform.common.util.DensityUtil;
import com.elvano.sdk.platform.common.util.DeviceUtil;
import com.elvano.sdk.platform.common.util.DrawableLoader;

public class AccountItemView extends RelativeLayout {
    private final int layoutType = 1;
    private int screenWidth;
    private ImageView logoView;
    private ImageView clearView;
    private TextView accountText;
    private OnClickListener clickListener;

    public AccountItemView(Context context) {
        super(context);

        // This must be set before the create methods run, since they read it. Each size below is
        // screenWidth * n / 625, multiplied before dividing so integer division only drops the
        // final fraction; with 1080 the row's minimum height is 1080 * 90 / 625 = 155 and each
        // icon is 1080 * 55 / 625 = 95 px.
        screenWidth = DensityUtil.getScreenSize(context);
        logoView = createLogoIcon(context);
        clearView = createClearIcon(context);
        accountText = createTextView(context);

        // The text is added first, so the two icons added after it are drawn over the text that
        // spans the whole row; the text's centred gravity places the name between them.
        this.addView(accountText);
        this.addView(clearView);
        this.addView(logoView);
        this.setMinimumHeight(screenWidth * 90 / 625);
        this.setGravity(Gravity.CENTER);
        this.setBackgroundColor(Color.WHITE); //设置ITEM背景颜色
    }

    private TextView createTextView(Context context) {
        TextView textView = new TextView(context);
        textView.setSingleLine(true);
        textView.setTextColor(0xFF808080);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (screenWidth * 28
                / 625));  //设置账号ITEM字体大小
        int padding = screenWidth * 10 / 625;
        textView.setPadding(padding, padding, padding, padding);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    private ImageView createClearIcon(Context context) {
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(
                screenWidth * 55 / 625, screenWidth * 55 / 625);  //设置clear图标
        // Pinned to the right edge; setClickListener gives the row's click listener to this icon
        // only.
        imageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, TRUE);
        int padding = screenWidth * 10 / 625;

        ImageView imageView = new ImageView(context);
        imageView.setId(1);
        imageView.setPadding(padding, padding, padding, padding);
        imageView.setImageDrawable(DrawableLoader.getDrawable(context, "yzsdk_icon/clear"));
        imageView.setLayoutParams(imageParams);
        return imageView;
    }

    private ImageView createLogoIcon(Context context) {
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(
                screenWidth * 55 / 625, screenWidth * 55 / 625);  //设置logo图标
        imageParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, TRUE);
        int padding = screenWidth * 5 / 625;

        ImageView logoView = new ImageView(context);
        logoView.setPadding(padding, padding, padding, padding);
        logoView.setImageDrawable(DrawableLoader.getDrawable(context, "yzsdk_icon/logo"));
        logoView.setLayoutParams(imageParams);
        return logoView;
    }

    public OnClickListener getClickListener() {
        return clickListener;
    }

    public void bind(Context context, String username, int type) {
        accountText.setText(username);
        // Replaces the drawable set in createLogoIcon, so that default only shows on a row that is
        // never bound.
        logoView.setImageDrawable(DrawableLoader.getDrawable(context,
                DeviceUtil.getIconPath(username, type)));
    }

    public void setClickListener(OnClickListener listener) {
        // Kept in a field so AccountsAdapter can fetch it back through getClickListener when the
        // row is reused; only the clear icon receives it, not the whole row.
        clickListener = listener;
        clearView.setOnClickListener(listener);
    }
}
