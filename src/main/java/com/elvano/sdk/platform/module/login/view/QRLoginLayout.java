package com.elvano.sdk.platform.module.login.view;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * The QR login page: the logo and device over the confirm button and the link that cancels.
 */
public class QRLoginLayout extends LinearLayout {
    private final QRLoginBottomView bottomView;

    public QRLoginLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFFFFFFF);
        addView(new QRLoginTopView(context), new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        bottomView = new QRLoginBottomView(context);
        addView(bottomView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    public void setLoginListener(OnClickListener listener) {
        bottomView.setButtonClickListener(listener);
    }

    public void setCancelListener(OnClickListener listener) {
        bottomView.setLabelClickListener(listener);
    }
}
