package com.elvano.sdk.platform.module.login;

import com.elvano.sdk.platform.module.login.view.RealNameInputListener;

/**
 * The real-name page's confirm: sends the name and id for verification.
 */
class RealNameConfirmHandler implements RealNameInputListener {

    final RealNameModel model;

    RealNameConfirmHandler(RealNameModel model) {
        this.model = model;
    }

    @Override
    public void onConfirm(String name, int idType, String idNumber) {
        LoginManager.getInstance().startRealNameVerify(model.activity, name, idType, idNumber);
    }
}
