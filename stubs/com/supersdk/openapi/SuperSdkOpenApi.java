/*
 * Stand-in for the SuperSDK sign-in and billing SDK (outside code; sign-in and billing services
 * are not rebuilt). It answers from its settings (supersdk.properties beside it) and from its own
 * state: the game events it is handed are kept, and printed, so a run can show them; sign-in
 * goes through the platform's account SDK (loginMode2), logout clears its login flag, and the
 * float window is its toolbar; billing first asks the account SDK's real-name check before a
 * recharge for a signed-in player, then answers unpaid unless a test's
 * own call sets the answer; exit has no page of its own and answers ErrorCode.EXIT_ASK_GAME, so
 * the game's own dialog asks.
 */
package com.supersdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.elvano.sdk.platform.callback.AccountCallback;
import com.elvano.sdk.platform.callback.AuthInfo;
import com.elvano.sdk.platform.module.login.LoginManager;
import com.elvano.sdk.platform.module.toolbar.ToolbarWindow;
import com.supersdk.framework.ErrorCode;
import com.supersdk.framework.GameData;
import com.supersdk.framework.callbacklistener.IExitCallBack;
import com.supersdk.framework.callbacklistener.IInitCallBack;
import com.supersdk.framework.callbacklistener.ILoginCallBack;
import com.supersdk.framework.callbacklistener.IPayCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.UUID;

public class SuperSdkOpenApi {
	private static SuperSdkOpenApi instance;

	private final Properties settings = new Properties();
	private Context context;
	private Activity activity;
	/** Every call the game made, with what it handed over, oldest first. */
	public final List<String> kept = new ArrayList<String>();
	public ILoginCallBack loginCallBack;
	private int payCode = ErrorCode.FAILED;
	private String payOrderId;
	/** Whether the player signed in through the account SDK since the game's init. */
	private boolean signedIn;

	public static synchronized SuperSdkOpenApi getInstance() {
		if (instance == null) {
			instance = new SuperSdkOpenApi();
		}
		return instance;
	}

	private SuperSdkOpenApi() {
		try {
			InputStream in = SuperSdkOpenApi.class.getResourceAsStream("supersdk.properties");
			settings.load(in);
			in.close();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	void keep(String call, String data) {
		kept.add(call + " " + data);
		System.out.println("supersdk: " + call + " " + data);
	}

	/** Ends on the main thread, after the caller has returned. */
	public void init(Activity activity, final IInitCallBack callBack) {
		context = activity.getApplicationContext();
		this.activity = activity;
		signedIn = false;
		keep("init", "");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				callBack.onFinished("init", ErrorCode.SUCCESS);
			}
		});
	}

	public void onGameInitEnd() { keep("onGameInitEnd", ""); }
	public void onGameCheckVersionBegin() { keep("onGameCheckVersionBegin", ""); }
	public void onGameCheckVersionEnd(boolean success) { keep("onGameCheckVersionEnd", String.valueOf(success)); }
	public void onEnterLoginView() { keep("onEnterLoginView", ""); }
	public void onEnterGame(GameData gameData) { keep("onEnterGame", gameData.toString()); }
	public void onOpenMainPage(GameData gameData) { keep("onOpenMainPage", gameData.toString()); }
	public void onCreatRole(GameData gameData) { keep("onCreatRole", gameData.toString()); }
	public void onLevelUp(GameData gameData) { keep("onLevelUp", gameData.toString()); }
	public void onExitGame(GameData gameData) { keep("onExitGame", gameData.toString()); }
	/** The player logged out in the game: the account SDK asks at the next login instead of signing in by itself. */
	public void logout(GameData gameData) {
		keep("logout", gameData.toString());
		LoginManager.getInstance().markLoggedIn(context, false);
	}

	/**
	 * The sign-in goes through the platform's account SDK, on the Activity init was given: its
	 * login page, then its answer, passed on as the channel's reply (the account's uuid as user_id,
	 * its token as osdk_ticket) or as the failure's code and message.
	 */
	public void loginMode2(final ILoginCallBack callBack) {
		loginCallBack = callBack;
		keep("loginMode2", "");
		LoginManager.getInstance().login(activity, new AccountCallback() {
			public void onLoginSuccess(AuthInfo authInfo) {
				signedIn = true;
				try {
					JSONObject user = new JSONObject().put("user_id", authInfo.getUuid()).put("login_sdk_name", "elvano");
					callBack.onFinished(new JSONObject().put("userinfo", user).put("osdk_ticket", authInfo.getToken()).toString(), ErrorCode.SUCCESS);
				} catch (JSONException e) {
					throw new IllegalStateException(e);
				}
			}

			public void onLoginFailed(int code, String msg) {
				callBack.onFinished(msg, code);
			}
		});
	}

	public boolean hasFloatWindow() { return offers("float_window"); }
	public boolean hasForum() { return offers("forum"); }
	public boolean hasPlatformCenter() { return offers("platform_center"); }
	public boolean hasCustomerService() { return offers("customer_service"); }

	private boolean offers(String key) {
		return Boolean.parseBoolean(settings.getProperty(key));
	}

	/** The float window is the account SDK's toolbar, shown over the game on its UI thread. */
	public void openFloatWindow(final int x, final int y, GameData gameData) {
		keep("openFloatWindow", x + "," + y);
		activity.runOnUiThread(new Runnable() {
			public void run() {
				ToolbarWindow.getInstance().show(activity, x, y);
			}
		});
	}

	public void closeFloatWindow() {
		keep("closeFloatWindow", "");
		activity.runOnUiThread(new Runnable() {
			public void run() {
				ToolbarWindow.getInstance().hide();
			}
		});
	}
	public void openForum(GameData gameData) { keep("openForum", gameData.toString()); }
	public void enterPlatformCenter(GameData gameData) { keep("enterPlatformCenter", gameData.toString()); }
	public void enterCustomerService(GameData gameData) { keep("enterCustomerService", gameData.toString()); }

	public String getPlatformConfig(String key, String defaultValue) {
		return settings.getProperty(key, defaultValue);
	}

	/** A random id made on this device's first call and kept in its preferences. */
	public String getDeviceUUID() {
		SharedPreferences prefs = context.getSharedPreferences("supersdk", Context.MODE_PRIVATE);
		String uuid = prefs.getString("device_uuid", null);
		if (uuid == null) {
			uuid = UUID.randomUUID().toString();
			prefs.edit().putString("device_uuid", uuid).commit();
		}
		return uuid;
	}

	public String getCollectingData() {
		NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		TelephonyManager phone = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			return new JSONObject()
					.put("device_name", Build.MODEL)
					.put("bundle_id", context.getPackageName())
					.put("idfv", getDeviceUUID())
					.put("os_version", Build.VERSION.RELEASE)
					.put("operator", phone.getNetworkOperatorName())
					.put("language", Locale.getDefault().toString())
					.put("device_type", Build.DEVICE)
					.put("network", network == null ? "none" : network.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile")
					.put("idfa", "")
					.toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Sets what the next pay answers; only tests call this. */
	public void setPayAnswer(int code, String orderId) {
		payCode = code;
		payOrderId = orderId;
	}

	public void pay(int price, String productId, String productName, String productDesc, String pointRate,
			String pointName, String orderTitle, String orderId, int channelId, IPayCallBack callBack, GameData gameData) {
		keep("pay", price + " " + productId + " " + orderId + " " + channelId);
		if (signedIn) {
			LoginManager.getInstance().checkRechargeRealName(activity);
		}
		if (payOrderId != null) {
			callBack.OnGetOrderIdSuccess(ErrorCode.SUCCESS, "order", payOrderId);
		}
		callBack.OnFinished(payCode, payCode == ErrorCode.SUCCESS ? "paid" : "unpaid");
	}

	public void exit(IExitCallBack callBack, GameData gameData) {
		keep("exit", "");
		callBack.onFinished("exit", ErrorCode.EXIT_ASK_GAME);
	}
}
