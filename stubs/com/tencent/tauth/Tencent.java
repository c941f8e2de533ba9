/*
 * Stand-in for the QQ app's sign-in (Tencent's QQ SDK and app, a sign-in service that is not
 * rebuilt here). login() opens the QQ app's consent page for a result (on the host, "allow"
 * agrees); the page's result, handed to onActivityResultData, answers the listener with this
 * device's QQ openid and a fresh access token, which the account server stand-in checks in
 * tokens.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class Tencent {

    static final int REQUEST_LOGIN = 11101;

    /** The QQ user signed in on this device. */
    private static final String OPENID = UUID.randomUUID().toString().replace("-", "").toUpperCase();

    /** The access token handed out last, by openid. */
    public static final Map<String, String> tokens = new ConcurrentHashMap<String, String>();

    public void login(Activity activity) {
        activity.startActivityForResult(new Intent("com.tencent.qq.action.AUTH").putExtra("package", activity.getPackageName()), REQUEST_LOGIN);
    }

    /** Answers listener where the result is the QQ consent page's; false for any other result. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_LOGIN) {
            return false;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.onCancel();
            return true;
        }
        String token = UUID.randomUUID().toString();
        tokens.put(OPENID, token);
        try {
            listener.onComplete(new JSONObject().put("openid", OPENID).put("access_token", token));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return true;
    }
}
