/*
 * Receives the result of ChangeMobileModel.sendCode. On success it keeps the uuid on the model,
 * records the send time and sets the view's code state to 2. On error it sets state 3 and tracks a
 * stats event only for error code 14.
 */
package com.elvano.sdk.platform.module.upgrade;

import com.elvano.sdk.platform.common.util.PrefsUtils;
import com.elvano.sdk.platform.common.util.StatsUtils;
import com.elvano.sdk.platform.module.base.sendcode.SendCodeCallback;

class ChangeMobileSendCallback extends SendCodeCallback<String> {

    final ChangeMobileModel model;

    ChangeMobileSendCallback(ChangeMobileModel model) {
        this.model = model;
    }

    @Override
    public void onError(int errorCode) {
        model.view.setCodeState(3);
        if (errorCode == 14) {
            StatsUtils.trackChangeMobileEvent(model.activity, "验证失败",
                    "verifail1");
        }
    }

    @Override
    public void onSuccess(String uuid) {
        model.uuid = uuid;
        // Stored in seconds under a key suffixed with the type, for example "captcha_time5" for
        // type 5, so each type keeps its own send time.
        PrefsUtils.put(model.activity, "captcha_time" + model.type, System.currentTimeMillis() / 1000L, true);
        model.view.setCodeState(2);
    }
}
