package com.elvano.sdk.platform.module.upgrade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.elvano.android.framework.CryptUtils;
import com.elvano.android.framework.DbUtils;
import com.elvano.android.framework.exception.DbException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.common.util.HttpSender;
import com.elvano.sdk.platform.common.util.PrefsUtils;
import com.elvano.sdk.platform.common.util.ToastUtil;
import com.elvano.sdk.platform.config.SdkConfig;
import com.elvano.sdk.platform.module.UiManager;
import com.elvano.sdk.platform.module.base.AccountStatus;
import com.elvano.sdk.platform.module.base.Accounts;
import com.elvano.sdk.platform.module.base.User;
import com.elvano.sdk.platform.module.base.response.BaseResponse;
import com.elvano.sdk.platform.module.base.response.Session;
import com.elvano.sdk.platform.module.base.response.SessionResponse;
import com.elvano.sdk.platform.module.base.sendcode.SendCodeCallback;
import com.elvano.sdk.platform.module.base.sendcode.SendCodeManager;
import com.elvano.sdk.platform.module.login.LoginManager;
import com.elvano.sdk.platform.module.regist.AccountService;
import com.google.gson.JsonObject;

/**
 * The signed-in account's upgrade and protection. mode: 1 a guest becomes a named account, 2 a
 * guest becomes (or an account binds) a phone, 3 the password is changed, 5 the bound phone is
 * changed. source: where the upgrade was started, for the error reports (1 the toolbar).
 */
public class UpgradeManager {

    public static int mode;
    public static int source;

    private static final UpgradeManager instance = new UpgradeManager();

    public static UpgradeManager getInstance() {
        return instance;
    }

    /**
     * The toolbar's protection item: a guest is offered the upgrade; an account with a bound phone
     * its protection, one without binds a phone.
     */
    public void start(final Activity activity) {
        source = 1;
        final Accounts account = SdkConfig.getInstance().getAccounts();
        if (account == null) {
            ToastUtil.show(activity, "请先登录");
        } else if (account.isGuest()) {
            UiManager.getInstance().open(activity, UpgradeGuestTipsModel.class.getName());
        } else {
            AccountService.getInstance().checkAccount(activity, account.getUsername(), new SendCodeCallback<AccountStatus>() {
                @Override
                public void onSuccess(AccountStatus status) {
                    if (status.hasBind()) {
                        open(activity, UpgradeProtectTipsModel.class, status.getMobile(), 5);
                    } else {
                        skip(activity, 2);
                    }
                }
            });
        }
    }

    /** The step of the mode for the number: its code, or (5) the bound phone's page. */
    public void startUpgrade(Context context, String mobile, int mode) {
        UpgradeManager.mode = mode;
        open(context, mode == 5 ? ChangeMobileModel.class : UpgradeCaptchaModel.class, mobile, mode);
    }

    /** The number is an account already: the page that says so. */
    public void upgradeMobile(Activity activity, String mobile) {
        open(activity, UpgradeBindedTipsModel.class, mobile, mode);
    }

    /** Leaves the step for the mode's phone page. */
    public void skip(Activity activity, int mode) {
        UpgradeManager.mode = mode;
        open(activity, UpgradeMobileModel.class, null, mode);
    }

    /** No code comes to the number: the page with the support phone, back to a code of the type. */
    public void skipWithMobile(Activity activity, String mobile, int type) {
        open(activity, FindSmsTipModel.class, mobile, type);
    }

    /** The code key proves the new number: it replaces the bound phone. */
    public void verifyMobile(final Activity activity, final String newMobile, String code, String mobileCodeKey) {
        if (TextUtils.isEmpty(code)) {
            ToastUtil.show(activity, "请输入验证码");
            return;
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("mobile", newMobile);
        params.addBodyParameter("code", code);
        params.addBodyParameter("mobile_code_key", mobileCodeKey);
        SendCodeManager.getInstance().send(activity, "rebindMobile", params, new SendCodeCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                ToastUtil.show(activity, "已绑定新手机" + newMobile);
                activity.finish();
            }
        });
    }

    /** Mode 2: the code key proves the number the guest becomes (or the account binds). */
    public void verifyCaptcha(Activity activity, String mobile, String key) {
        verifyCaptchaWithCode(activity, mobile, "", key, "2", false);
    }

    /** The account becomes, or binds, the number the key proves, with the password where one is given. */
    public void verifyCaptchaWithCode(Activity activity, String mobile, String password, String key, String type, boolean named) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("mobile", mobile);
        params.addBodyParameter("mobile_code_key", key);
        params.addBodyParameter("type", type);
        params.addBodyParameter("named", String.valueOf(named));
        upgrade(activity, params, password);
    }

    /** Mode 1: the guest becomes the named account with the password. */
    public void upgradeAccount(Activity activity, String account, String password) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("username", account);
        upgrade(activity, params, password);
    }

    /** Sends the upgrade; the account it made is the one stored and signed in, and the success page shows it in the page's place. */
    private void upgrade(final Activity activity, RequestParams params, String password) {
        if (!TextUtils.isEmpty(password)) {
            params.addBodyParameter("password", CryptUtils.getMD5(password));
        }
        SendCodeManager.getInstance().send(activity, "upgrade", params, new SendCodeCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject reply) {
                String username = reply.get("username").getAsString();
                Session session = HttpSender.gson.fromJson(reply, SessionResponse.class).getSession();
                try {
                    DbUtils.create(activity, "yzsdk.db").delete(SdkConfig.getInstance().getAccounts());
                    LoginManager.getInstance().saveSession(session, new User(username), false);
                } catch (DbException e) {
                    ToastUtil.show(activity, e.toString());
                }
                PrefsUtils.put(activity, "session_id", session.getSessionId(), true);
                activity.startActivity(new Intent(activity, SdkActivity.class).putExtra("model", UpgradeGuestSuccessModel.class.getName()).putExtra("account", username));
                activity.finish();
            }
        });
    }

    private void open(Context context, Class<?> model, String mobile, int type) {
        Intent intent = new Intent(context, SdkActivity.class).putExtra("model", model.getName()).putExtra("mobile", mobile).putExtra("type", type);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
