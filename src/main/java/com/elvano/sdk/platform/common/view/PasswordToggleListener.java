/*
 * Flips the owning field's eye toggle between its two modes on each click. It reads the mode from
 * the toggle's tag, swaps the icon through the owner, and reports the new mode to the listener
 * when one was given.
 */
package com.elvano.sdk.platform.common.view;

import android.content.Context;
import android.view.View;

class PasswordToggleListener implements View.OnClickListener {
    final InputFieldView owner;
    final Context context;
    final ModeChangeListener listener;

    /**
     * 构造函数
     * @param owner 所属输入框控件
     * @param context 上下文
     * @param listener 模式切换监听
     */
    PasswordToggleListener(InputFieldView owner, Context context, ModeChangeListener listener){
        this.owner = owner;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The tag holds an Integer, so its string form parses back to 1 or 2; any value other than
        // MODE_FIRST is treated as MODE_SECOND.
        final int mode = Integer.parseInt(owner.eyeToggle.getTag().toString());
        if (mode == InputFieldView.MODE_FIRST) {//类常量
            owner.showVisibleIcon(context);
            if (listener != null) {
                //切换模式
                listener.onModeChanged(InputFieldView.MODE_SECOND);//类常量
            }
        } else {
            owner.showHiddenIcon(context);

            if (listener != null) {
                //切换模式
                listener.onModeChanged(InputFieldView.MODE_FIRST);//类常量
            }
        }
    }
}
