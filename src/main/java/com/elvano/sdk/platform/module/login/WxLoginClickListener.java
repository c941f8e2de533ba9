package com.elvano.sdk.platform.module.login;

import android.view.View;

import com.tencent.mm.opensdk.WeChat;

import java.util.UUID;

/**
 * The WeChat button: asks the WeChat app to sign the player in; it answers through
 * SelectModel.sendWxLoginResult.
 */
class WxLoginClickListener implements View.OnClickListener {

    final SelectModel model;

    WxLoginClickListener(SelectModel model) {
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        WeChat.sendAuth(UUID.randomUUID().toString());
    }
}
