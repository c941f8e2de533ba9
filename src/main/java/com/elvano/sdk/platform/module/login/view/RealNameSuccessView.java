/*
 * Builds the page shown once a real name is verified: createContentView makes one text block above
 * an orange full-width button, and the caller then fills the block with showResult and gives the
 * button its action with setClickListener. Both setters use views made in createContentView, so
 * they must run after it.
 */
package com.elvano.sdk.platform.module.login.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.platform.common.drawable.DimBackgroundDrawable;
import com.elvano.sdk.platform.common.view.LoginPageView;

/**
 * The verified real name: the name, the id type's name and the id number, over a button that
 * closes the page.
 */
public class RealNameSuccessView extends LoginPageView {

    private TextView result;
    private TextView button;

    public RealNameSuccessView(Context context) {
        super(context);
    }

    @Override
    public View createContentView(Context context, String... param) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(VERTICAL);
        // One TextView holds all three values, and its side padding equals the button's side
        // margins, so the text lines up with the button's edges.
        result = new TextView(context);
        result.setTextColor(0xFF565656);
        result.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(28));
        result.setPadding(scale(44), scale(20), scale(44), scale(40));
        button = new TextView(context);
        button.setText("确定");
        button.setGravity(Gravity.CENTER);
        button.setTextColor(0xFFFFFFFF);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(30));
        button.setBackgroundDrawable(new DimBackgroundDrawable(context, 0xFFED610F));
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, scale(86));
        buttonParams.setMargins(scale(44), 0, scale(44), 0);
        content.addView(result);
        content.addView(button, buttonParams);
        return content;
    }

    /**
     * Joins the three values with line breaks, so name, id type name and card each take their own
     * line, top to bottom.
     */
    public void showResult(String name, String idTypeName, String card) {
        result.setText(name + "\n" + idTypeName + "\n" + card);
    }

    /**
     * Replaces any earlier listener; until this is called the button has none, and a tap does
     * nothing.
     */
    public void setClickListener(OnClickListener listener) {
        button.setOnClickListener(listener);
    }
}
