package com.veltatia.wzqj;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

/**
 * The game's activity: hosts the engine view in UIGlobal.glLayout and runs FancyGLRenderer.
 */
public class MainActivity extends Activity {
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
