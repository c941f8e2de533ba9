/*
 * Builds the game screen from an AbsoluteLayout that holds a GLSurfaceView driven by
 * FancyGLRenderer, and publishes the activity, context and layout through UIGlobal's static
 * fields. Starts the SDK, whose init callback sets initsdkok and then notifies AndroidSDK. GL
 * rendering pauses and resumes with the activity.
 */
package com.veltatia.wzqj;

import android.app.Activity;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import com.Drabeto.F3D.AndroidSDK;
import com.fenberix.vpnsdk.core.VpnProxyManager;
import com.supersdk.framework.GameData;
import com.supersdk.framework.callbacklistener.IInitCallBack;
import com.supersdk.openapi.SuperSdkOpenApi;

/**
 * The game's activity: hosts the engine view in UIGlobal.glLayout and runs FancyGLRenderer, and
 * initialises the SuperSDK. mSdk takes the scripts' "ctl::" commands.
 */
public class MainActivity extends Activity {
	/**
	 * Static, so every MainActivity instance and the code outside it share one GameData.
	 */
	public static GameData gameData = new GameData();
	/**
	 * Holds the text "false" or "true", not a boolean; only the init callback below sets "true".
	 */
	public static String initsdkok = "false";
	public AndroidSDK mSdk = new AndroidSDK();
	public FancyGLRenderer mRenderer;
	private GLSurfaceView mGLView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// UIGlobal.sendMessage reads active and glLayout, so both are set before anything here can
		// post a widget message.
		UIGlobal.active = this;
		UIGlobal.context = getApplicationContext();
		UIGlobal.glLayout = new AbsoluteLayout(this);
		mRenderer = new FancyGLRenderer(this);
		mGLView = new GLSurfaceView(this);
		mGLView.setRenderer(mRenderer);
		UIGlobal.glLayout.addView(mGLView, new AbsoluteLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0, 0));
		setContentView(UIGlobal.glLayout);
		SuperSdkOpenApi.getInstance().init(this, new IInitCallBack() {
			public void onFinished(String msg, int code) {
				initsdkok = "true";
				AndroidSDK.initSdkCallBack();
			}
		});
	}

	/** Request 1 is the VPN consent SDKTraffic asks for: once given, the agent starts. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1 && resultCode == RESULT_OK) {
			VpnProxyManager.getInstance().beginAgent();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Forwards the lifecycle so the GL render thread stops and restarts along with the
		// activity.
		mGLView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mGLView.onPause();
	}
}
