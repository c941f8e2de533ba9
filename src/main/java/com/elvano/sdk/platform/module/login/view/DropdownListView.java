package com.elvano.sdk.platform.module.login.view;

import android.content.Context;
import android.widget.ListView;

/**
 * The selector's dropdown list: at most maxHeight tall, scrolling past it.
 */
class DropdownListView extends ListView {

    final int maxHeight;

    /** owner: the selector it drops from. */
    DropdownListView(CertificateTypeSelector owner, Context context, int maxHeight) {
        super(context);
        this.maxHeight = maxHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
    }
}
