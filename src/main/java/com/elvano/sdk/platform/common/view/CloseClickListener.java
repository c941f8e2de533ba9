/*
 * Closes the dialog host when clicked, then also finishes the host's Activity when its context is
 * one. The context is read before close() so it is in hand afterward.
 */
package com.elvano.sdk.platform.common.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;

class CloseClickListener implements View.OnClickListener {
    /** 关闭事件监听的弹窗宿主视图 */
    final DialogHostView host;

    /**
     * CloseClickListener 构造函数
     * @param host 弹窗宿主视图
     */
    CloseClickListener (DialogHostView host){
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        Context context = host.getContext();
        host.close();
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
