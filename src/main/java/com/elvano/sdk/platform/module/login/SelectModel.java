/*
 * Shows the login-method page and sends qq, wx, phone, register and guest clicks to listener
 * objects that hold this model. Guest login is offered only when LoginManager.hasAccount reports
 * no local account, and this is checked again on each resume. QQ results come back through
 * onActivityResult to qqUiListener. Wx results arrive through the static sendWxLoginResult, which
 * uses the activity of the last SelectModel built. The model also owns a single loading dialog
 * that handlers can show and hide.
 */
package com.elvano.sdk.platform.module.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.elvano.android.framework.util.LogUtils;
import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.common.LoadingDialog;
import com.elvano.sdk.platform.common.util.ActivityTracker;
import com.elvano.sdk.platform.common.util.ToastUtil;
import com.elvano.sdk.platform.config.GameConfig;
import com.elvano.sdk.platform.config.SdkConfig;
import com.elvano.sdk.platform.module.BaseAccountModel;
import com.elvano.sdk.platform.module.context.ContextHolder;
import com.elvano.sdk.platform.module.login.view.SelectView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择登录方式页面
 *
 */
public class SelectModel extends BaseAccountModel {
    /**
     * Each constructor overwrites this static field, so it holds the activity of the most recently
     * built SelectModel; sendWxLoginResult depends on it.
     */
    private static Activity currentActivity;
    private SelectView selectView;
    private boolean guestAllowed = true;
    Tencent tencent;
    private LoadingDialog loadingDialog;
    private View.OnClickListener qqLoginListener = new QqLoginClickListener(this);
    private View.OnClickListener wxLoginListener = new WxLoginClickListener(this);
    private View.OnClickListener phoneLoginListener = new PhoneLoginClickListener(this);
    private View.OnClickListener registerListener = new RegisterClickListener(this);

    public SelectModel(SdkActivity activity, Intent intent) {
        SelectModel.currentActivity = activity;
        this.activity = activity;
        guestAllowed = !LoginManager.getInstance().hasAccount(this.activity);
        // The view gets "1" when guest login is allowed and "0" otherwise; a device with a stored
        // account gets "0".
        selectView = new SelectView(activity, guestAllowed ? "1" : "0");
        // The account login entry is only ever made visible here, when LoginManager has a
        // username; otherwise it keeps the view's default.
        if (!TextUtils.isEmpty(LoginManager.getInstance().getUsername())) {
            selectView.setAccountLoginVisible(true);
        }
        this.activity.setContentView(selectView);
        selectView.setWxLoginListener(wxLoginListener);
        selectView.setPhoneLoginListener(phoneLoginListener);
        selectView.setQqLoginListener(qqLoginListener);
        selectView.setRegisterListener(registerListener);
        selectView.setGuestListener(guestListener);
        GameConfig gameConfig = SdkConfig.getInstance().getConfig();
        if (gameConfig != null) {
            // When game config exists it overrides the account check for the view; onResume then
            // offers guest login only where both allow it.
            selectView.setGuestAllowed(gameConfig.enableGuest());
        }
    }

    /**
     * Although declared after the constructor, this field is initialized before the constructor
     * body runs, so setGuestListener receives this listener, not null.
     */
    private View.OnClickListener guestListener = new GuestClickListener(this);


    /**
     * If a dialog is already showing, only its text changes. Otherwise a new non-cancelable dialog
     * is built and shown only when the activity is not finishing, so repeated calls never stack
     * dialogs.
     */
    void showLoading(String msg) {
        if (this.activity instanceof Activity) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.setLoadingText(msg);
            } else {
                loadingDialog = new LoadingDialog(this.activity);
                loadingDialog.setCancelable(false);
                loadingDialog.setLoadingText(msg);
                if (!this.activity.isFinishing())
                    loadingDialog.show();
            }
        }
    }

    /**
     * Dismisses only a showing dialog of an activity that is not finishing; any exception is
     * caught and logged, so callers never see it.
     */
    protected void dismissLoading() {
        try {
            if (this.activity instanceof Activity) {
                if (this.activity != null && !this.activity.isFinishing() && (loadingDialog != null && loadingDialog.isShowing())) {
                    loadingDialog.dismiss();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected String getBackModelName() {
        return LoginManager.getInstance().getUsername();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the result to the Tencent SDK together with qqUiListener, which then receives the
        // QQ login outcome.
        Tencent.onActivityResultData(requestCode, resultCode, data, qqUiListener);
    }

    @Override
    public void onResume() {
        ActivityTracker.getInstance().track(activity);
        // This is checked again on every resume, so an account saved while another page was in
        // front hides guest login.
        guestAllowed = !LoginManager.getInstance().hasAccount(activity);
        selectView.setGuestAllowed(guestAllowed && SdkConfig.getInstance().getConfig().enableGuest());
    }

    IUiListener qqUiListener = new QqLoginUiListener(this);

    /**
     * Static entry point for the wx authorization result. It packs code and state into JSON such
     * as {"code":"c","state":"s"} and logs in through LoginManager with type "wxuser" on the last
     * SelectModel's activity.
     */
    public static void sendWxLoginResult(String code, String state) {
        // If no SelectModel has been built yet, the login is dropped and only a retry toast is
        // shown, and only when ContextHolder has a context.
        if (currentActivity == null) {
            if (ContextHolder.getInstance().getContext() != null)
                ToastUtil.show(ContextHolder.getInstance().getContext(), "登录失败，请重试");
        } else {
            JSONObject object = new JSONObject();
            try {
                object.put("code", code);
                object.put("state", state);
                LogUtils.e("json=" + object.toString());
                LoginManager.getInstance().loginByThirdParty(currentActivity, object.toString(), "wxuser");
            } catch (JSONException e) {
                // A JSON error is only logged; no login is attempted and no message is shown.
                e.printStackTrace();
            }
        }


    }

}
