package com.elvano.sdk.platform.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.elvano.android.framework.http.RequestParams;
import com.elvano.sdk.platform.config.SdkConfig;
import com.elvano.sdk.platform.module.context.ContextHolder;

import java.util.UUID;

public class DeviceUtil {

    /** This install's id, made once and kept in the preferences. */
    public static String getDeviceId(Context context) {
        String id = PrefsUtils.get(context).getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            PrefsUtils.put(context, "device_id", id, true);
        }
        return id;
    }

    /** What every request to the account server carries: the app, the device and, once signed in, the session. */
    public static void addCommonParams(RequestParams params) {
        Context context = ContextHolder.getInstance().getContext();
        SharedPreferences prefs = PrefsUtils.get(context);
        params.addBodyParameter("app_id", SdkConfig.getInstance().getConfig().getAppId());
        params.addBodyParameter("device_id", getDeviceId(context));
        params.addBodyParameter("uuid", prefs.getString("uuid", null));
        params.addBodyParameter("session_id", prefs.getString("session_id", null));
    }

    public static String getErrorMessage(Exception e) {
        return e.getMessage() != null ? e.getMessage() : e.toString();
    }

    /** A password the server takes is printable ASCII without spaces. */
    public static boolean isWeakPassword(String password) {
        return !password.matches("[\\x21-\\x7e]+");
    }

    /** The icon of an account in the account list: a third-party (type 11) account shows the head, the platform's own its logo. */
    public static String getIconPath(String username, int type) {
        return type == 11 ? "yzsdk_icon/head" : "yzsdk_icon/logo";
    }

    /** Back from a page the keyboard may be open on: the keyboard goes first. */
    public static void goBack(Activity activity) {
        hideKeyboard(activity);
        activity.onBackPressed();
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
