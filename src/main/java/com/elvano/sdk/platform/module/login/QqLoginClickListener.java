package com.elvano.sdk.platform.module.login;

import android.view.View;

import com.tencent.tauth.Tencent;

/**
 * The QQ button: asks the QQ app to sign the player in; its answer comes back as the page's
 * activity result, to SelectModel.qqUiListener.
 */
class QqLoginClickListener implements View.OnClickListener {

    final SelectModel model;

    QqLoginClickListener(SelectModel model) {
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        if (model.tencent == null) {
            model.tencent = new Tencent();
        }
        model.showLoading("正在等待QQ授权...");
        model.tencent.login(model.activity);
    }
}
