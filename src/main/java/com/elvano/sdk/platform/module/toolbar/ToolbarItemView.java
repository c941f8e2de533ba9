/*
 * Lays out one toolbar cell as a centred vertical stack of icon, title and "new" badge, sized from
 * DensityUtil.getScreenSize. Callers set the icon through getIconView, and set the title and the
 * badge's visibility through the other two methods.
 */
package com.elvano.sdk.platform.module.toolbar;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.platform.common.util.DensityUtil;

/**
 * One toolbar item: its icon over its title, and the red badge that tells of something new.
 */
public class ToolbarItemView extends LinearLayout {

	private final ImageView iconView;
	private final TextView titleView;
	private final TextView badgeView;

	public ToolbarItemView(Context context) {
		super(context);
		int base = DensityUtil.getScreenSize(context);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		// Each size is a number times base over 625, with integer division. For base 1080, the
		// padding is 10*1080/625 = 17 and the icon is 60*1080/625 = 103 px.
		setPadding(0, base * 10 / 625, 0, base * 10 / 625);
		iconView = new ImageView(context);
		addView(iconView, new LayoutParams(base * 60 / 625, base * 60 / 625));
		titleView = new TextView(context);
		titleView.setTextColor(0xFFFFFFFF);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, base * 22 / 625);
		addView(titleView);
		badgeView = new TextView(context);
		badgeView.setText("new");
		badgeView.setTextColor(0xFFFFFFFF);
		badgeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, base * 18 / 625);
		badgeView.setBackgroundColor(0xFFE53935);
		// INVISIBLE keeps the badge's space, so the cell's height stays the same whether or not
		// the badge shows.
		badgeView.setVisibility(INVISIBLE);
		addView(badgeView);
	}

	public ImageView getIconView() {
		return iconView;
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void setBadgeVisible(boolean visible) {
		badgeView.setVisibility(visible ? VISIBLE : INVISIBLE);
	}
}
