/*
 * Builds the lower part of the QR login screen: a wide rounded button above a clickable text line,
 * both centred in a vertical container. The container is centred in the parent when SdkConfig
 * reports portrait orientation, and only centred horizontally otherwise. Both views are created
 * during construction, so the two listener setters can be called at any time afterwards.
 */
package com.elvano.sdk.platform.module.login.view;

import android.content.Context;
import android.content.res.Configuration;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.platform.common.drawable.RoundRectDrawable;
import com.elvano.sdk.platform.common.util.DensityUtil;
import com.elvano.sdk.platform.config.SdkConfig;

public class QRLoginBottomView extends RelativeLayout {

    private Button otherAccountButton;
    private Context context;
    private TextView otherAccountLabel;


    public QRLoginBottomView(Context context) {
        // Both shorter constructors end in the three-argument one, which stores the context and
        // builds the layout.
        this(context, null);
    }

    public QRLoginBottomView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public QRLoginBottomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // context must be stored before initLayout, since dpToPx and every builder read it.
        this.context = context;
        initLayout();
    }

    private int dpToPx(int dp) {
        return DensityUtil.dip2px(context, dp);
    }

    private void initLayout() {
        LinearLayout bottomContainer = new LinearLayout(context);
        bottomContainer.setOrientation(LinearLayout.VERTICAL);
        LayoutParams containerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // In portrait the block is centred on both axes. In any other orientation only the
        // horizontal rule is added, so the block sits at the top.
        if (SdkConfig.getInstance().getOrientation() == Configuration.ORIENTATION_PORTRAIT) {
            containerParams.addRule(CENTER_IN_PARENT);
        } else {
            containerParams.addRule(CENTER_HORIZONTAL);
        }
        bottomContainer.setLayoutParams(containerParams);
        addView(bottomContainer);

        Button button = createButton();
        bottomContainer.addView(button);
        TextView label = createLabel();
        bottomContainer.addView(label);


    }

    /**
     * Keeps the button in its field as well as returning it, so setButtonClickListener can reach
     * it later.
     */
    private Button createButton() {
        otherAccountButton = new Button(context);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                dpToPx(300), dpToPx(45));
        buttonParams.gravity = Gravity.CENTER_HORIZONTAL;
        otherAccountButton.setLayoutParams(buttonParams);
        otherAccountButton.setText("");
        RoundRectDrawable roundRectDrawable = new RoundRectDrawable(context,
                0xffffffff, dpToPx(45), dpToPx(1), -1220337);
        otherAccountButton.setBackgroundDrawable(roundRectDrawable);
        // The text colour is the same value as the drawable's last colour argument.
        otherAccountButton.setTextColor(-1220337);
        // Only horizontal padding is set; the 45 dp height fixes the vertical size.
        int buttonPadding = dpToPx(10);
        otherAccountButton.setPadding(buttonPadding, 0, buttonPadding, 0);

        return otherAccountButton;
    }
    /**
     * Like createButton, this keeps the label in a field so setLabelClickListener can reach it.
     */
    private TextView createLabel(){
        otherAccountLabel = new TextView(context);
        otherAccountLabel.setClickable(true);
        otherAccountLabel.setText("使用其他账号登录");
        otherAccountLabel.setTextColor(-11119018);
        otherAccountLabel.setPadding(dpToPx(10), dpToPx(10), dpToPx(10), dpToPx(10));
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        labelParams.gravity = Gravity.CENTER_HORIZONTAL;
        otherAccountLabel.setLayoutParams(labelParams);
        return otherAccountLabel;
    }
    public void setButtonClickListener(OnClickListener listener){
        otherAccountButton.setOnClickListener(listener);
    }
    public void setLabelClickListener(OnClickListener listener){
        otherAccountLabel.setOnClickListener(listener);
    }
}
