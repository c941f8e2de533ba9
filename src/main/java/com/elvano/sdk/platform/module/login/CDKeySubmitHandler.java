/*
 * Sends the key typed on the CD-key page to LoginManager.loginByCdKey, with the model's
 * cdKeyModelListener as the listener that hears of refusals.
 */
package com.elvano.sdk.platform.module.login;

import android.text.TextUtils;

import com.elvano.sdk.platform.common.util.ToastUtil;
import com.elvano.sdk.platform.module.login.view.CDKeyListener;

/**
 * The CD-key page's submit: the key finishes the login the server held back.
 */
class CDKeySubmitHandler implements CDKeyListener {

    final CDKeyModel model;

    CDKeySubmitHandler(CDKeyModel model) {
        this.model = model;
    }

    @Override
    public void onSubmit(String cdKey) {
        // The key is trimmed first, so one made only of spaces counts as empty and gets the toast
        // instead of a request.
        model.cdKey = cdKey.trim();
        if (TextUtils.isEmpty(model.cdKey)) {
            ToastUtil.show(model.activity, "请输入激活码");
        } else {
            LoginManager.getInstance().loginByCdKey(model.activity, model.cdKey, model.cdKeyModelListener);
        }
    }
}
