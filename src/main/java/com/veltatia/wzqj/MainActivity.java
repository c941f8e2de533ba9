package com.veltatia.wzqj;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import com.Drabeto.F3D.AndroidSDK;
import com.supersdk.framework.GameData;
import com.supersdk.framework.callbacklistener.IInitCallBack;
import com.supersdk.openapi.SuperSdkOpenApi;

/**
 * The game's activity: hosts the engine view in UIGlobal.glLayout and runs FancyGLRenderer, and
 * initialises the SuperSDK. mSdk takes the scripts' "ctl::" commands.
 */
public class MainActivity extends Activity {
	public static GameData gameData = new GameData();
	public static String initsdkok = "false";
	public AndroidSDK mSdk = new AndroidSDK();
	public FancyGLRenderer mRenderer;
	private GLSurfaceView mGLView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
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

	@Override
	protected void onResume() {
		super.onResume();
		mGLView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mGLView.onPause();
	}
}
