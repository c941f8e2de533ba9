package com.elvano.sdk.platform.module.login;

import com.elvano.sdk.platform.common.util.ToastUtil;
import com.tencent.tauth.IUiListener;

/**
 * The QQ app's answer: its openid and access token sign the player in to the QQ account.
 */
class QqLoginUiListener implements IUiListener {

    final SelectModel model;

    QqLoginUiListener(SelectModel model) {
        this.model = model;
    }

    @Override
    public void onComplete(Object response) {
        model.dismissLoading();
        LoginManager.getInstance().loginByThirdParty(model.activity, response.toString(), "qquser");
    }

    @Override
    public void onCancel() {
        model.dismissLoading();
        ToastUtil.show(model.activity, "已取消QQ登录");
    }
}
