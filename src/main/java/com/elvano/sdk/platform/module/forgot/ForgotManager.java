/*
 * Singleton that moves the forgot-password flow between pages and submits the new password. Each
 * start method launches SdkActivity with a model extra naming the page's model class plus that
 * page's data, and sets FLAG_ACTIVITY_NEW_TASK so a plain Context can start it. startAccount also
 * records the back model that ForgotAccountModel and SetPasswordCallback read later, so it should
 * run first; until then getBackModel returns null.
 */
package com.elvano.sdk.platform.module.forgot;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.elvano.android.framework.CryptUtils;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.common.util.DeviceUtil;
import com.elvano.sdk.platform.common.util.HttpSender;
import com.elvano.sdk.platform.config.SdkConfig;

public class ForgotManager {

	private static ForgotManager instance;

	private String backModel;

	private ForgotManager() {
	}

	/**
	 * Synchronized so two threads cannot both see a null instance and create separate managers.
	 */
	public static final synchronized ForgotManager getInstance() {
		if (instance == null) {
			instance = new ForgotManager();
		}
		return instance;
	}

	public void startUnbind(Activity activity, String account) {
		Intent intent = new Intent(activity, SdkActivity.class);
		intent.putExtra("model", ForgotUnbindModel.class.getName());
		intent.putExtra("account", account);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}

	public void startCaptcha(Activity activity, String mobile, String account) {
		Intent intent = new Intent(activity, SdkActivity.class);
		intent.putExtra("model", ForgotCaptchaModel.class.getName());
		intent.putExtra("mobile", mobile);
		intent.putExtra("account", account);
		// Type 3 matches the value ForgotCaptchaModel passes to SendCodeModel and the one
		// ForgotSetPwdModel puts in its return intent.
		intent.putExtra("type", 3);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}

	/**
	 * Posts the new password and lets SetPasswordCallback handle the reply; PasswordInputCallback
	 * passes the page's mobile as account, which fills both username and mobile.
	 */
	public void setNewPassword(Activity activity, String account, String password, String mobileCodeKey, String sessionId, boolean upgrade) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("username", account);
		params.addBodyParameter("mobile_code_key", mobileCodeKey);
		params.addBodyParameter("mobile", account);
		// Only the MD5 digest from CryptUtils is sent, not the plain password.
		params.addBodyParameter("new_password", CryptUtils.getMD5(password));
		params.addBodyParameter("session_id", sessionId);
		params.addBodyParameter("version", "2.0");
		String channelId = SdkConfig.getInstance().getConfig().getChannel();;
		// channel_id is left out when the configured channel is null or empty.
		if (!TextUtils.isEmpty(channelId)) {
			params.addBodyParameter("channel_id", channelId);
		}

		DeviceUtil.addCommonParams(params);

		// The activity serves both as the progress callback's context and as the page it finishes
		// on success.
		new HttpSender().send(HttpRequest.HttpMethod.POST, "https://sdk.example/V4s/setNewPassword", params, new SetPasswordCallback(this, activity, activity, upgrade));
	}


	/**
	 * className becomes the set-password page's back_model; upgrade picks that page's layout and
	 * its success behavior.
	 */
	public void startSetPassword(Context context, String mobile, String mobileCodeKey, String sessionId, String className, boolean upgrade) {
		Intent intent = new Intent(context, SdkActivity.class);
		intent.putExtra("model", ForgotSetPwdModel.class.getName());
		intent.putExtra("mobile", mobile);
		intent.putExtra("mobile_code_key", mobileCodeKey);
		intent.putExtra("session_id", sessionId);
		intent.putExtra("back_model", className);
		intent.putExtra("upgrade", upgrade);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public void startAccount(Context context, String account, String backModel, boolean fromAccount) {
		// Kept on the singleton, not in the intent, so it lasts across the flow's pages until the
		// next call overwrites it.
		this.backModel = backModel;
		Intent intent = new Intent(context, SdkActivity.class);
		intent.putExtra("account", account);
		intent.putExtra("from_account", fromAccount);
		intent.putExtra("model", ForgotAccountModel.class.getName());
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public String getBackModel() {
		return backModel;
	}

	public void dial(Activity activity, String phone) {
		// Hyphens are removed before building the tel: URI, so 12-34-56 dials 123456; ACTION_DIAL
		// only opens the dialer with the number filled in.
		phone = phone.replaceAll("-", "");
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
		if (!(activity instanceof Activity)) {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		activity.startActivity(intent);
	}
}
