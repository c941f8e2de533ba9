package com.elvano.sdk.platform.module.login;

/**
 * The code page's side of its login: a refusal counts as a failed check of the code.
 */
class MobileCodeHandler implements ModelListener {

    final MobileModel model;

    MobileCodeHandler(MobileModel model) {
        this.model = model;
    }

    @Override
    public void onResult(int status, String desc) {
        model.onVerifyFailed();
    }
}
