/*
 * Stand-in for the WeChat app's sign-in (WeChat's SDK and app, a sign-in service that is not
 * rebuilt here). A sign-in request is answered on the main thread, as the app's callback page
 * does, by handing SelectModel.sendWxLoginResult a fresh one-time code with the state it was
 * sent; the account server stand-in redeems the code from codes for this device's WeChat user.
 */
package com.tencent.mm.opensdk;

import android.os.Handler;
import android.os.Looper;

import com.elvano.sdk.platform.module.login.SelectModel;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class WeChat {

    /** The WeChat user signed in on this device. */
    private static final String OPENID = UUID.randomUUID().toString().replace("-", "");

    /** The codes handed out and not yet redeemed, with the openid each stands for. */
    public static final Map<String, String> codes = new ConcurrentHashMap<String, String>();

    public static void sendAuth(final String state) {
        final String code = UUID.randomUUID().toString().replace("-", "");
        codes.put(code, OPENID);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                SelectModel.sendWxLoginResult(code, state);
            }
        });
    }
}
