/*
 * Handles the reply to a verification-code login and reports to the manager's shared
 * loginCallback. Success saves the session under a User built from the account, shows notices,
 * saves the uuid and session id, hands the session action to the manager and closes the page. A
 * cd-key reply saves the session and moves to the cd-key finish step. A null reply is treated as a
 * transport failure. A refused reply is reported and toasted unless the manager handles its
 * action, then onLoginFailed gets the server status.
 */
package com.elvano.sdk.platform.module.login;

import android.app.Activity;
import android.content.Context;

import com.elvano.android.framework.exception.DbException;
import com.elvano.android.framework.exception.HttpException;
import com.elvano.sdk.platform.callback.AuthInfo;
import com.elvano.sdk.platform.callback.ProgressRequestCallback;
import com.elvano.sdk.platform.common.util.AccountRecorder;
import com.elvano.sdk.platform.common.util.DeviceUtil;
import com.elvano.sdk.platform.common.util.ErrorReporter;
import com.elvano.sdk.platform.common.util.StatsUtils;
import com.elvano.sdk.platform.common.util.ToastUtil;
import com.elvano.sdk.platform.constant.ErrorCode;
import com.elvano.sdk.platform.module.base.User;
import com.elvano.sdk.platform.module.base.response.Session;
import com.elvano.sdk.platform.module.base.response.SessionResponse;
import com.elvano.sdk.platform.module.notice.NoticeManager;

/**
 * 验证码登陆结果回调
 */
class VerifyCodeLoginCallback extends ProgressRequestCallback {

    /**
     * The first context and hintMsg back the progress dialog; page shows notices and is the
     * screen closed after login.
     */
    VerifyCodeLoginCallback(
    		LoginManager manager,
        final Context context,
        final String hintMsg,
        final Context page,
        final String account) {
        // Only the dialog uses context and hintMsg; the page is the screen finished after login.
        super(context, hintMsg);
        this.manager = manager;
        this.context = page;
        this.account = account;
    }

    final Context context;
    final String account;
    final LoginManager manager;

    public void handleResponse(SessionResponse response) {
        super.onSuccess(response);
        // Success is tested before cd-key, the opposite order to account login, so a reply with
        // both flags logs in normally here.
        if (response != null && response.isSuccess()) {
            final Session session = response.getSession();
            try {
                // Saves with false where account login passes true, as does saveUuid below.
                this.manager.saveSession(session, new User(this.account), false);
                NoticeManager.getInstance().showNotice(this.context);
                this.manager.markLoggedIn(this.context, true);
                this.manager.saveUuid(this.manager.appContext, session.getUuid(), false);
                // The account is recorded only when the manager does not handle the session
                // action.
                if (!this.manager.handleAction(this.context, session.getAction(), false)) {
                	AccountRecorder.getInstance().record(this.manager.appContext, this.account, session.getType());
                }
                // Set only after every save step has passed; a DbException skips it.
                this.manager.loginType = 3;
                this.manager.saveSessionId(
                		this.manager.appContext,
                    session.getSessionId(),
                    null,
                    null);
                if (this.context instanceof Activity) {
                    ((Activity) this.context).finish();
                }
                StatsUtils.logEvent( this.context, "验证码登录成功", "loginsuccessve" );
                if (this.manager.loginCallback != null) {
                	this.manager.loginCallback.onLoginSuccess(new AuthInfo(session.getToken(), session.getUuid()));
                }
            } catch (DbException e) {
                // A save failure is reported as ERROR_LOGIN with the exception's message, and the
                // page stays open.
                if (this.manager.loginCallback != null) {
                    this.manager.loginCallback.onLoginFailed(ErrorCode.ERROR_LOGIN, DeviceUtil.getErrorMessage(e));
                }
            }
        } else if (response != null && response.isCdKey()) {
			try {
				manager.saveSession(response.getSession(),new User(this.account), false);
				manager.markLoggedIn(this.context, true);
			} catch (DbException e) {
				e.printStackTrace();
			}
			// Runs even when saving threw, since the exception is only printed.
			manager.finishCdKeyLogin(manager.appContext);
			if (this.context instanceof Activity) {
				((Activity)this.context).finish();
			}
		} else if (response == null) {
			// Gives a null reply the same ERROR_LOGIN callback and network-failure report as a
			// transport error.
			onFailure(new HttpException("empty reply"), "empty reply");
		} else {
        	ErrorReporter
        	.report(
        			this.context,
        			"YZSDK_LoginFailed",
        			"登录失败",
        			response.getStatus(),
        			response.getDesc(),
        			2 );
			if ( response == null
					||
				 response.getSession() == null
				 ||
				 !this.manager.handleAction(this.context, response.getSession().getAction(), false) )
			{
				// Both branches call onLoginFailed with the server status; the toast is skipped
				// only when the manager handled the session action.
				ToastUtil.show(this.context,response.getDesc());
				if ( this.manager.loginCallback != null ) {
					this.manager.loginCallback.onLoginFailed(response.getStatus(), response.getDesc());
				}
			} else {
				if ( this.manager.loginCallback != null ) {
					this.manager.loginCallback.onLoginFailed( response.getStatus(), response.getDesc() );
				}
			}
        }
    }

    @Override
    public void onFailure( HttpException e, String msg ) {
    	super.onFailure(e, msg);
        if (this.manager.loginCallback != null) {
        	// Uses ERROR_LOGIN, not ERROR_REQUEST as account login does, with the message taken
        	// from the exception.
        	this.manager.loginCallback.onLoginFailed(ErrorCode.ERROR_LOGIN, DeviceUtil.getErrorMessage(e));
        }
        ErrorReporter
        .report(
        		this.context,
        		"YZSDK_LoginFailed",
        		"登录失败",
        		0,
        		"网络连接失败",
        		2 );
    }

    @Override
    public void onSuccess(Object result) {
        handleResponse((SessionResponse) result);
    }

}
