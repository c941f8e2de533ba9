/*
 * The constructor creates the engine with the app's assets, and onSurfaceCreated initialises it
 * with the files directory, so both happen before any frame. Each frame copies the queued messages
 * and clears the shared list under the lock, then delivers them outside it, so senders wait only
 * for the copy.
 */
package com.veltatia.wzqj;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.Drabeto.F3D.FancyJni;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Runs the engine on the GL thread. Each frame ticks it, then hands it every queued message.
 * Senders add to mMessages while holding the render lock.
 */
public class FancyGLRenderer implements GLSurfaceView.Renderer {
	public static final Object render = new Object();
	public static final List<FancyMessage> mMessages = new ArrayList<FancyMessage>();

	private Context mContext;
	private FancyJni mJni;
	private long lastTime = 0;

	public FancyGLRenderer(Context context) {
		mContext = context;
		mJni = new FancyJni(context.getAssets());
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		mJni.FancyInit(mContext, "", "", mContext.getFilesDir().toString(), 6);
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		long curTime = System.currentTimeMillis();
		// The first frame sets lastTime to now, so it renders with a delta of 0 rather than the
		// whole epoch time.
		if (lastTime == 0) {
			lastTime = curTime;
		}
		mJni.FancyRender((int) (curTime - lastTime));
		lastTime = curTime;

		List<FancyMessage> messages;
		synchronized (render) {
			messages = new ArrayList<FancyMessage>(mMessages);
			mMessages.clear();
		}
		for (FancyMessage message : messages) {
			mJni.FancyMessage(message.mType, message.mStr);
		}
	}
}
