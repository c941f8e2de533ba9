/*
 * Builds the real-name check page: a notice, a name field, a certificate-type picker, an ID number
 * field, a confirm button and an optional skip link, all in one RelativeLayout. The upper views
 * chain downward from the notice by id. The confirm button and the ID field chain upward from the
 * bottom skip row, so the two groups meet in the middle. Editor and click listeners are bound by
 * separate calls after createContentView has built the views. setSkipVisible moves the confirm
 * button when the skip link is shown or hidden.
 */
package com.elvano.sdk.platform.module.login.view;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.platform.common.view.InputFieldView;
import com.elvano.sdk.platform.common.view.LabeledInputField;
import com.elvano.sdk.platform.common.view.LoginPageView;

public class RealNameLoginView extends LoginPageView {
    private TextView realNameTip;
    private TextView skipLink;
    CertificateTypeSelector certificateTypeSelector;
    InputFieldView nameInput;
    InputFieldView idNumberInput;
    private LabeledInputField confirmInput;

    public RealNameLoginView(Context context) {
        super(context);
    }

    /**
     * Builds the skip row with its link hidden; within this class only setSkipVisible shows it.
     */
    private RelativeLayout createSkipRow(Context context) {
        RelativeLayout skipContainer = new RelativeLayout(context);
        skipContainer.setBackgroundColor(Color.TRANSPARENT);
        skipLink = new TextView(context);
        skipLink.setText("");
        skipLink.setPadding(0, 0, 0, scale(15));
        skipLink.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(28));
        skipLink.setTextColor(-11119018);
        skipLink.setBackgroundColor(Color.TRANSPARENT);
        RelativeLayout.LayoutParams skipParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        skipParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        skipLink.setLayoutParams(skipParams);
        skipLink.setGravity(Gravity.CENTER_VERTICAL);
        skipLink.setVisibility(View.GONE);
        skipContainer.addView(skipLink);
        return skipContainer;
    }

    private TextView createNoticeText(Context context) {
        TextView noticeText = new TextView(context);
        noticeText.setText("按文化部《网络游戏管理暂行办法》要求，网络游戏用户需要进行实名认证。");
        noticeText.setTextColor(-10922410);
        noticeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(28));
        noticeText.setPadding(scale(44), 0, scale(44), 0);
        LinearLayout.LayoutParams noticeParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        noticeText.setLayoutParams(noticeParams);
        return noticeText;
    }

    @Override
    public View createContentView(Context context, String... args) {
        // The real-name page shows no back button.
        setBackButtonVisible(false);
        int rowHeight = scale(86);
        setContentTopMargin(0);
        realNameTip = createNoticeText(context);
        // Ids 1, 2, 5 and 6 serve as anchors for the BELOW and ABOVE rules here. The name field
        // sits under 1, the picker under 2, the confirm button above 6 and the ID field above 5.
        realNameTip.setId(1);
        nameInput = new InputFieldView(context, scale(5), 0, rowHeight);
        nameInput.addClearButton(context);
        nameInput.setHint("请输入姓名，如张三");
        nameInput.setInputType(InputType.TYPE_CLASS_TEXT);
        RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        nameParams.addRule(RelativeLayout.BELOW, 1);
        nameInput.setLayoutParams(nameParams);
        nameInput.setId(2);
        RelativeLayout skipRow = createSkipRow(context);
        RelativeLayout.LayoutParams skipParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The skip row is pinned to the bottom, and the confirm button and the ID field stack
        // upward from it.
        skipParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        skipRow.setLayoutParams(skipParams);
        skipRow.setId(6);
        confirmInput = new LabeledInputField(context, scale(8), 0, rowHeight);
        confirmInput.setLabel("");
        confirmInput.setButtonStyle(true, false);
        confirmInput.setGravity(Gravity.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams confirmParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        confirmParams.addRule(RelativeLayout.ABOVE, 6);
        confirmInput.setLayoutParams(confirmParams);
        confirmInput.setId(5);
        // The ID field gets no id, since nothing is positioned relative to it.
        idNumberInput = new InputFieldView(context, scale(5), 0, rowHeight);
        idNumberInput.addClearButton(context);
        idNumberInput.setHint("");
        RelativeLayout.LayoutParams idNumberParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        idNumberParams.addRule(RelativeLayout.ABOVE, 5);
        idNumberInput.setLayoutParams(idNumberParams);
        certificateTypeSelector = new CertificateTypeSelector(context, scale(5), rowHeight);
        ((RelativeLayout.LayoutParams) certificateTypeSelector.getLayoutParams()).addRule(RelativeLayout.BELOW, 2);
        RelativeLayout root = new RelativeLayout(context);
        root.addView(realNameTip);
        root.addView(nameInput);
        root.addView(idNumberInput);
        root.addView(confirmInput);
        root.addView(skipRow);
        // The picker is added last so it is drawn over the other children, letting its open list
        // cover the fields beneath it.
        root.addView(certificateTypeSelector);
        return root;
    }

    /**
     * Binds nothing when callback is null, and each field null check skips a view that has not
     * been created. The name field gets Next and the ID field gets Done, and only the ID listener
     * receives the callback.
     */
    public void bindEditorListeners(Context context, RealNameInputListener callback) {
        if (callback != null) {
            if (nameInput != null) {
                nameInput.getEditText().setImeOptions(EditorInfo.IME_ACTION_NEXT);
                nameInput.getEditText().setOnEditorActionListener(new NameEditorListener(this));
            }
            if (idNumberInput != null) {
                idNumberInput.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
                idNumberInput.getEditText().setOnEditorActionListener(new IdNumberEditorListener(this, callback));
            }
        }
    }

    public void setSkipClickListener(View.OnClickListener listener) {
        if (skipLink != null) {
            skipLink.setOnClickListener(listener);
        }
    }

    /**
     * Unlike the skip setter, this has no null check, so it must be called after
     * createContentView.
     */
    public void setConfirmListener(RealNameInputListener callback) {
        confirmInput.setOnClickListener(new ConfirmCallback(this, callback));
    }

    /**
     * The second argument goes through scale and becomes the content top margin, not a text size.
     */
    public void showNotice(String message, int textSize) {
        if (realNameTip != null) {
            realNameTip.setText(message);
        }
        setContentTopMargin(scale(textSize));
    }

    public void setNameInputEnabled(boolean enabled) {
        nameInput.getEditText().setEnabled(enabled);
    }

    /**
     * When shown, the confirm button sits above the skip row, as createContentView first placed
     * it. When hidden, the button is pinned to the bottom with a scale(48) margin, taking the
     * row's place. Each call builds fresh params, so rules from an earlier call never carry over.
     */
    public void setSkipVisible(boolean visible) {
        RelativeLayout.LayoutParams params;
        if (visible) {
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ABOVE, 6);
            confirmInput.setLayoutParams(params);
        } else {
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.bottomMargin = this.scale(48);
            confirmInput.setLayoutParams(params);
        }
        skipLink.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

}
