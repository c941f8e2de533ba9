package com.elvano.sdk.platform.common.view;

import android.content.Context;

import com.elvano.sdk.platform.common.drawable.BorderBackgroundDrawable;
import com.elvano.sdk.platform.common.drawable.DimBackgroundDrawable;

/**
 * A row shaped like an input row that shows a label in place of the text field and acts as a
 * button: setLabel sets its text, setOnClickListener its action.
 */
public class LabeledInputField extends InputFieldView {

    public LabeledInputField(Context context, int topMargin, int weight, int height) {
        super(context, topMargin, weight, height);
        addLabel(context, "");
        editText.setVisibility(GONE);
    }

    /** filled: an orange button; otherwise the input row's bordered box, or none. */
    public void setButtonStyle(boolean filled, boolean bordered) {
        container.setBackgroundDrawable(filled ? new DimBackgroundDrawable(getContext(), 0xFFED610F)
                : bordered ? new BorderBackgroundDrawable(getContext()) : null);
    }
}
