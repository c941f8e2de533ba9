package com.elvano.sdk.platform.module.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.elvano.android.framework.CryptUtils;
import com.elvano.android.framework.DbUtils;
import com.elvano.android.framework.db.sqlite.Selector;
import com.elvano.android.framework.exception.DbException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.android.framework.util.LogUtils;
import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.callback.AccountCallback;
import com.elvano.sdk.platform.callback.ExtRealNameCallback;
import com.elvano.sdk.platform.callback.RealNameCallback;
import com.elvano.sdk.platform.common.util.DeviceUtil;
import com.elvano.sdk.platform.common.util.HttpSender;
import com.elvano.sdk.platform.common.util.PrefsUtils;
import com.elvano.sdk.platform.common.util.ToastUtil;
import com.elvano.sdk.platform.config.SdkConfig;
import com.elvano.sdk.platform.module.UiManager;
import com.elvano.sdk.platform.module.base.Accounts;
import com.elvano.sdk.platform.module.base.Action;
import com.elvano.sdk.platform.module.base.User;
import com.elvano.sdk.platform.module.base.response.InitConfig;
import com.elvano.sdk.platform.module.base.response.Session;
import com.elvano.sdk.platform.module.base.response.SessionResponse;
import com.elvano.sdk.platform.module.context.ContextHolder;

/**
 * The login side of the SDK: the game's start, the logins and the signed-in session.
 */
public class LoginManager {

    private static final String HOST = "https://sdk.example/V4s/";

    /** The status of a login reply that asks for the captcha. */
    static final int STATUS_CAPTCHA = 3;

    private static final LoginManager instance = new LoginManager();

    /** The game's Activity. */
    public Activity activity;
    Context appContext;
    AccountCallback loginCallback;
    /** How the player signed in: 0 not yet, 1 account and password, 3 SMS code. */
    int loginType;
    private String username;
    /** The page of the login under way. */
    private ModelListener pageListener;

    public static LoginManager getInstance() {
        return instance;
    }

    /**
     * The game's start: keeps its Activity and callback, and opens the first page. A player whose
     * login flag is still set is signed in again on the verifying page; one who logged out picks
     * among the accounts stored on this device; without any, the player chooses the way to log in.
     */
    public void login(Activity activity, AccountCallback callback) {
        this.activity = activity;
        this.appContext = activity.getApplicationContext();
        this.loginCallback = callback;
        ContextHolder.getInstance().setContext(appContext);
        Accounts signedIn = SdkConfig.getInstance().getAccounts();
        if (signedIn != null) {
            openVerify(activity, signedIn);
        } else {
            UiManager.getInstance().open(activity, choicePageName(appContext));
        }
    }

    /** The page to pick an account on: the switch page while an account is stored, else the choice of the way to log in. */
    String choicePageName(Context context) {
        return (hasAccount(context) ? ChangeModel.class : SelectModel.class).getName();
    }

    /** Whether an account has signed in on this device (it is stored in yzsdk.db). */
    boolean hasAccount(Context context) {
        return getStoredAccount(context) != null;
    }

    /** The account signed in last on this device, or null. */
    public Accounts getStoredAccount(Context context) {
        try {
            return DbUtils.create(context, "yzsdk.db").findFirst(Selector.from(Accounts.class).orderBy("login_time", true));
        } catch (DbException e) {
            LogUtils.e("no stored account: " + e);
            return null;
        }
    }

    /** Opens the verifying page, which signs the stored account in after a second. */
    void openVerify(Context context, Accounts account) {
        context.startActivity(new Intent(context, SdkActivity.class).putExtra("model", VerifyModel.class.getName()).putExtra("account", account));
    }

    /** Signs in a stored account again, without its password: the server knows this device signed it in. */
    void loginByStoredAccount(SdkActivity page, Accounts account) {
        pageListener = null;
        RequestParams params = new RequestParams();
        params.addBodyParameter("username", account.getUsername());
        DeviceUtil.addCommonParams(params);
        new HttpSender().send(HttpRequest.HttpMethod.POST, HOST + "autoLogin", params,
                new AccountLoginCallback(this, page, null, loginCallback, page, new User(account.getUsername())));
    }

    /** Confirms a scanned QR login for the signed-in player: the server lets the code's screen in. */
    void reportScanLogin(Context context, String qrResult) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("qr_code", qrResult);
        DeviceUtil.addCommonParams(params);
        new HttpSender().send(HttpRequest.HttpMethod.POST, HOST + "scanLogin", params, new ScanLoginReportCallback(this, context));
    }

    /** The signed-in player's account name, or null. */
    public String getUsername() {
        return username;
    }

    /** The last account signed in on the account page's kind of login, or "". */
    String getLastAccount() {
        return PrefsUtils.get(appContext).getString("last_account", "");
    }

    /** Signs in with an account and its password (sent as MD5), and the captcha once the server asks for it. */
    void loginByAccount(SdkActivity page, String account, String password, String captcha, String captchaKey, ModelListener listener) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("username", account);
        params.addBodyParameter("password", CryptUtils.getMD5(password));
        params.addBodyParameter("captcha", captcha);
        params.addBodyParameter("captcha_key", captchaKey);
        send("login", params, new AccountLoginCallback(this, page, null, loginCallback, page, new User(account)), listener);
    }

    /** Signs in the phone number by the key its SMS code was checked for; a new number is registered. */
    void loginByMobile(Activity page, String mobile, String codeKey, ModelListener listener) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("mobile", mobile);
        params.addBodyParameter("mobile_code_key", codeKey);
        send("mobileLogin", params, new VerifyCodeLoginCallback(this, page, null, page, mobile), listener);
    }

    /** Signs in with an outside sign-in app's answer (json), as its type of account ("qquser", "wxuser"). */
    void loginByThirdParty(Activity page, String json, String type) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("type", type);
        params.addBodyParameter("data", json);
        send("thirdLogin", params, new AccountLoginCallback(this, page, null, loginCallback, page, new User(type)), null);
    }

    /** Signs in as this device's guest account (named by the device's id), made on its first use. */
    void loginByGuest(Activity page) {
        send("guestLogin", new RequestParams(), new AccountLoginCallback(this, page, null, loginCallback, page, new User(DeviceUtil.getDeviceId(page))), null);
    }

    /** Finishes the login of an account the server held back for a CD key, with the key. */
    void loginByCdKey(SdkActivity page, String cdKey, ModelListener listener) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("username", username);
        params.addBodyParameter("cd_key", cdKey);
        send("cdKey", params, new AccountLoginCallback(this, page, null, loginCallback, page, new User(username)), listener);
    }

    /** A login request; listener is the page that hears of its refusals. */
    private void send(String route, RequestParams params, RequestCallBack callback, ModelListener listener) {
        pageListener = listener;
        DeviceUtil.addCommonParams(params);
        new HttpSender().send(HttpRequest.HttpMethod.POST, HOST + route, params, callback);
    }

    /**
     * A refused login: shows the server's message and hands its status to the page, which asks for
     * the captcha when the server wants it. True while the page is open for another try, so the
     * game is not told yet.
     */
    boolean handleLoginFailure(Context context, String username, AccountCallback callback, SessionResponse response) {
        if (response == null || !(context instanceof SdkActivity) || ((Activity) context).isFinishing()) {
            return false;
        }
        ToastUtil.show(context, response.getDesc());
        if (pageListener != null) {
            pageListener.onResult(response.getStatus(), response.getDesc());
        }
        return true;
    }

    /**
     * Keeps the session as the signed-in one and stores its account in yzsdk.db for the next login,
     * under the name the server gave the account, where it gave one.
     */
    public void saveSession(Session session, User user, boolean accountLogin) throws DbException {
        username = session.getUsername() != null ? session.getUsername() : user.getUsername();
        DbUtils db = DbUtils.create(appContext, "yzsdk.db");
        Accounts stored = db.findFirst(Selector.from(Accounts.class).where("username", "=", username));
        if (stored != null) {
            db.delete(stored);
        }
        Accounts account = new Accounts(username, session.getUuid(), session.getType(), System.currentTimeMillis());
        account.setGuest(isGuest());
        db.save(account);
    }

    /** Whether the signed-in account is the device's guest account, the one named by the device's id. */
    boolean isGuest() {
        return username.equals(DeviceUtil.getDeviceId(appContext));
    }

    /** The login flag: whether a player is signed in (and is signed in again at the next start). */
    public void markLoggedIn(Context context, boolean loggedIn) {
        PrefsUtils.put(context, "login_flag", loggedIn, true);
    }

    void saveUuid(Context context, String uuid, boolean commit) {
        PrefsUtils.put(context, "uuid", uuid, commit);
    }

    /**
     * Keeps the session id (and the uuid, where given) for the requests that follow, then runs the
     * daily abnormal-account check for account (null: the signed-in one).
     */
    void saveSessionId(Context context, String sessionId, String account, String uuid) {
        PrefsUtils.put(context, "session_id", sessionId, true);
        if (uuid != null) {
            saveUuid(context, uuid, true);
        }
        String name = account != null ? account : username;
        // AbnormalFlagCallback keeps the day it showed the tip, so each account sees it once a day.
        if (PrefsUtils.get(context).getLong("abnormal_flag" + name, -1) != System.currentTimeMillis() / 1000 / 60 / 60 / 24) {
            RequestParams params = new RequestParams();
            params.addBodyParameter("username", name);
            DeviceUtil.addCommonParams(params);
            new HttpSender().send(HttpRequest.HttpMethod.POST, HOST + "checkAbnormal", params, new AbnormalFlagCallback(this, name));
        }
        checkRealName(context);
    }

    /** A login reply with an action shows its page (the bulletin) first; false when it has none. */
    boolean handleAction(Context context, Action action, boolean accountLogin) {
        if (action == null) {
            return false;
        }
        context.startActivity(new Intent(context, SdkActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("model", "com.elvano.sdk.platform.module.login.BulletinModel").putExtra("login_action", action));
        return true;
    }

    /** The account needs a CD key before the login is done: opens the CD-key page. */
    void finishCdKeyLogin(Context context) {
        UiManager.getInstance().open(context, "com.elvano.sdk.platform.module.login.CDKeyModel");
    }

    /** From the last account check: the account's chare flag and whether its real name is verified. */
    boolean chare;
    boolean realVerified;
    /** The id type of the real-name verification under way, for its result page; 0 when none. */
    private int realIdType;
    /** The login under way: its real-name step is done once the real name is verified. */
    private final SessionHolder session = new SessionHolder() {
        @Override
        public void clear() {
            loginType = 0;
        }
    };

    /**
     * After a login: the account server's config for the account, then the real-name step it asks
     * for: the page that may not be skipped (mode 2) where it binds the account to verify, else
     * LoginRealNameChecker's.
     */
    private void checkRealName(final Context context) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("username", username);
        DeviceUtil.addCommonParams(params);
        new HttpSender().send(HttpRequest.HttpMethod.POST, HOST + "initConfig", params, new RequestCallBack() {
            public void handleResponse(InitConfig config) {
                SdkConfig.getInstance().setInitConfig(config);
                checkAccount(context, null, config.isReal() ? new RealNameBindListener(LoginManager.this, context)
                        : new LoginRealNameChecker(LoginManager.this));
            }

            @Override
            public void onSuccess(Object result) {
                handleResponse((InitConfig) result);
            }
        });
    }

    /** Asks the account server for the state of account (null: the signed-in one) and tells listener. */
    void checkAccount(Context context, String account, AccountCheckListener listener) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("username", account != null ? account : username);
        DeviceUtil.addCommonParams(params);
        new HttpSender().send(HttpRequest.HttpMethod.POST, HOST + "checkAccount", params, new CheckAccountCallback(this, context, listener));
    }

    /** Opens the real-name page in its mode: 1 may be skipped, 2 may not, 3 comes before a recharge. */
    void showRealNameNoticeForLogin(Context context, int mode) {
        context.startActivity(new Intent(context, SdkActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("model", RealNameModel.class.getName()).putExtra("real_type", mode));
    }

    /** Sends the player's name and id for verification; a verified one shows the result page. */
    void startRealNameVerify(Context context, String name, int idType, String card) {
        realIdType = idType;
        sendRealName(context, name, idType, card, new RealNameVerifyCallback(this, context, context, session, name, card));
    }

    /** The real name is verified (or not): kept, and the verification under way shows its result page. */
    void onRealNameVerified(boolean verified, String name, String card) {
        realVerified = verified;
        if (verified && realIdType != 0) {
            appContext.startActivity(new Intent(appContext, SdkActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("model", RealNameSuccessModel.class.getName())
                    .putExtra("real_name", name).putExtra("id_type", realIdType).putExtra("real_card", card));
            realIdType = 0;
        }
    }

    private void sendRealName(Context context, String name, int idType, String card, RequestCallBack callback) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("username", username);
        params.addBodyParameter("real_name", name);
        params.addBodyParameter("id_type", String.valueOf(idType));
        params.addBodyParameter("card", card);
        DeviceUtil.addCommonParams(params);
        new HttpSender().send(HttpRequest.HttpMethod.POST, HOST + "verifyRealName", params, callback);
    }

    /** The game's query: whether the signed-in player's real name is verified, with the name and id number. */
    public void queryRealName(Context context, RealNameCallback callback) {
        checkAccount(context, null, new RealNameQueryListener(this, callback));
    }

    /** The game's verification of the signed-in player's name and id card number. */
    public void verifyRealName(Context context, String name, String idCard, ExtRealNameCallback callback) {
        sendRealName(context, name, 1, idCard, new RealNameResultCallback(this, context, context, callback, name, idCard));
    }

    /** The game's check before a recharge: a player without a verified real name gets the page first (mode 3). */
    public void checkRechargeRealName(Context context) {
        checkAccount(context, null, new RechargeRealNameListener(this, context));
    }
}
