/*
 * Builds the top of the QR login screen: a logo above one line of device display text, stacked in
 * a vertical container centred in this layout. All views are built once in the constructor, and
 * only the context and the two child views are kept as fields.
 */
package com.elvano.sdk.platform.module.login.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.platform.common.util.DensityUtil;
import com.elvano.sdk.platform.common.util.DeviceInfoUtil;
import com.elvano.sdk.platform.common.util.DrawableLoader;

import java.io.IOException;

public class QRLoginTopView extends RelativeLayout {

    private Context context;
    private ImageView logoImage;
    private TextView infoText;

    public QRLoginTopView(Context context) {
        this(context, null);
    }

    public QRLoginTopView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public QRLoginTopView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // context is stored before initLayout because both builders read it.
        this.context = context;
        initLayout();
    }

    private void initLayout() {
        LinearLayout topContainer = new LinearLayout(context);
        topContainer.setOrientation(LinearLayout.VERTICAL);
        LayoutParams containerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        containerParams.addRule(CENTER_IN_PARENT);
        topContainer.setLayoutParams(containerParams);
        addView(topContainer);

        ImageView logo = createLogo();
        topContainer.addView(logo);
        TextView textView = createInfoText();
        topContainer.addView(textView);


    }

    private ImageView createLogo() {
        logoImage = new ImageView(context);
        LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        logoParams.gravity = Gravity.CENTER_HORIZONTAL;
        try {
            // The logo is loaded at half the value that DensityUtil.getScreenSize returns, for
            // example 540 for 1080.
            Drawable icon = DrawableLoader.loadDrawable(context, "yzsdk_icon/title_logo",
                    DensityUtil.getScreenSize(getContext()) / 2);
            logoImage.setImageDrawable(icon);
        } catch (IOException e) {
            e.printStackTrace();
        }

        logoImage.setLayoutParams(logoParams);
        return logoImage;
    }

    private TextView createInfoText() {
        infoText = new TextView(context);
        LinearLayout.LayoutParams infoParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        infoParams.topMargin = DensityUtil.dip2px(context, 10.0F);
        infoText.setLayoutParams(infoParams);
        infoText.setTextColor(-11119018);
        // This is set after setLayoutParams, yet it still takes effect, because the view holds
        // this same params object and has not been laid out yet.
        infoParams.gravity = Gravity.CENTER_HORIZONTAL;
        infoText.setText(String.format("", DeviceInfoUtil.getDisplayInfo(context)));
        return infoText;
    }


}
