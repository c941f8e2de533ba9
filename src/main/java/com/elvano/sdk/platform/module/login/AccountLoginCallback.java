/*
 * Handles the reply to an account-and-password login. A cd-key reply saves the session, marks the
 * user logged in and moves to the manager's cd-key finish step. A successful reply saves the
 * session, uuid and session id, shows notices, closes an SDK screen and returns an AuthInfo to the
 * caller. A failed reply is first offered to the manager, otherwise sent back as ERROR_LOGIN, and
 * always reported. Outside the cd-key path, any reply carrying a session then has its action given
 * to the manager, and a successful login whose action is not handled is recorded by username.
 */
package com.elvano.sdk.platform.module.login;

import android.app.Activity;
import android.content.Context;

import com.elvano.android.framework.exception.DbException;
import com.elvano.android.framework.exception.HttpException;
import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.callback.AccountCallback;
import com.elvano.sdk.platform.callback.AuthInfo;
import com.elvano.sdk.platform.callback.ProgressRequestCallback;
import com.elvano.sdk.platform.common.util.AccountRecorder;
import com.elvano.sdk.platform.common.util.DeviceUtil;
import com.elvano.sdk.platform.common.util.ErrorReporter;
import com.elvano.sdk.platform.common.util.StatsUtils;
import com.elvano.sdk.platform.constant.ErrorCode;
import com.elvano.sdk.platform.module.base.User;
import com.elvano.sdk.platform.module.base.response.Session;
import com.elvano.sdk.platform.module.base.response.SessionResponse;
import com.elvano.sdk.platform.module.notice.NoticeManager;

/**
 * 账号登录结果回调
 */
class AccountLoginCallback extends ProgressRequestCallback {

    /**
     * The first context and hintMsg back the progress dialog. callback may be null. page is
     * the screen to close, and user supplies the name that is recorded.
     */
    AccountLoginCallback(
    		LoginManager manager,
        final Context context,
        final String hintMsg,
        final AccountCallback callback,
        final Context page,
        final User user) {
        // Only the progress dialog uses context and hintMsg; the stored context is the page, which
        // is what gets finished and shows notices.
        super(context, hintMsg);
        this.manager = manager;
        this.callback = callback;
        this.context = page;
        this.user = user;
    }

    final AccountCallback callback;
    final Context context;
    final User user;
    final LoginManager manager;

    public void handleResponse(SessionResponse response) {
        super.onSuccess(response);
        // Cd-key is tested before success, so a reply flagged both ways takes this path and never
        // reaches onLoginSuccess.
        if (response != null && response.isCdKey()) {
            try {
                this.manager.saveSession(response.getSession(), this.user, true);
                this.manager.markLoggedIn(this.context, true);
            } catch (DbException e) {
                e.printStackTrace();
            }
            // Runs even if saving the session threw, since the DbException is only printed.
            this.manager.finishCdKeyLogin(this.manager.appContext);
            if (this.context instanceof Activity) {
                ((Activity) this.context).finish();
            }
        } else {
            if (response != null && response.isSuccess()) {
                final Session session = response.getSession();
                try {
                    this.manager.saveSession(session, this.user, true);
                    NoticeManager.getInstance().showNotice(this.context);
                    this.manager.markLoggedIn(this.context, true);
                    this.manager.saveUuid(this.manager.appContext, session.getUuid(), true);
                    // Account login sets loginType to 1; the verify-code login sets 3.
                    this.manager.loginType = 1;
                    this.manager.saveSessionId(
                    		this.manager.appContext,
                        session.getSessionId(),
                        null,
                        null);
                    // The page is closed here, so the later isFinishing check skips a second
                    // finish.
                    if (this.context instanceof SdkActivity) {
                        ((SdkActivity) this.context).finish();
                    }
                    // With no callback, the success stats event is not logged either.
                    if (this.callback != null) {
                        final AuthInfo authInfo = new AuthInfo(session.getToken(), session.getUuid());
                        authInfo.setGuest(this.manager.isGuest());
                        this.callback.onLoginSuccess(authInfo);
                        StatsUtils.logEvent(this.context,"登录成功", "loginsuccess");
                    }
                } catch (DbException e) {
                    // A save step that throws skips every step after it, so the uuid or session id
                    // may be left unsaved.
                    if (this.callback != null) {
                        this.callback.onLoginFailed(-1, "DbException");
                    }
                }
            } else {
                // The response may be null here. A true return means the manager dealt with the
                // failure, so onLoginFailed is not sent. The user must be non-null, since its
                // username is read.
                final boolean handleFailure = this.manager.handleLoginFailure(
                		this.context,
                    this.user.getUsername(),
                    this.callback,
                    response);
                if ( this.callback != null && !handleFailure ) {
                    this.callback.onLoginFailed( ErrorCode.ERROR_LOGIN, response != null ? response.getDesc() : "服务器返回数据异常" );
                }
                if (response != null) {
                    ErrorReporter.report(
                    		this.context,
                        "YZSDK_LoginFailed",
                        "登录失败",
                        response.getStatus(),
                        response.getDesc(),
                        1);
                } else {
                	// A null reply is reported with status 0 and a fixed message.
                	ErrorReporter.report(
                			this.context,
                			"YZSDK_LoginFailed",
                			"登录失败",
                			0,
                			"服务器返回数据异常",
                			1);
                }
            }
            // Runs after both the success and failure branches, but never after the cd-key branch.
            if (response != null
            		&&
            	response.getSession() != null) {
                if (this.context instanceof SdkActivity
                	&&
                	!((SdkActivity) this.context).isFinishing())
				{
					((SdkActivity) this.context).finish();
				}
                // The username is recorded with the session type only when handleAction returns
                // false and the login succeeded.
                if (!this.manager.handleAction(this.context, response.getSession().getAction(), true)) {
                	if (response.isSuccess()) {
                		AccountRecorder.getInstance().record(
                   			 this.manager.appContext,
                   			 this.user.getUsername(),
                   			 response.getSession().getType());
                	}
                }
            }
        }
    }

    /**
     * 登录请求错误
     */
    @Override
    public void onFailure( HttpException e, String msg ) {
		super.onFailure(e, msg);
        if (this.callback != null) {
            // Transport errors use ERROR_REQUEST, unlike refusals from the server, which use
            // ERROR_LOGIN.
            this.callback.onLoginFailed(ErrorCode.ERROR_REQUEST, DeviceUtil.getErrorMessage(e));
        }
        ErrorReporter.report(
        		this.context,
            "YZSDK_LoginFailed",
            "登录失败",
            0,
            "网络连接失败",
            1);
    }

    @Override
    public void onSuccess(Object result) {
        handleResponse((SessionResponse) result);
    }

}
