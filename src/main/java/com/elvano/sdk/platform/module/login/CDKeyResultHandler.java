package com.elvano.sdk.platform.module.login;

/**
 * The CD-key page's side of its login: a refused key is cleared for another.
 */
class CDKeyResultHandler implements ModelListener {

    final CDKeyModel model;

    CDKeyResultHandler(CDKeyModel model) {
        this.model = model;
    }

    @Override
    public void onResult(int status, String desc) {
        model.cdKey = "";
        model.cdKeyView.clear();
    }
}
