package com.veltatia.wzqj;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.Drabeto.F3D.FancyJni;

public class MonitorService extends Service {
	private Service mService = null;
	private FancyJni mJni = null;
	private MessageThread mThread = null;
	private String mFoaParam = null;
	
	static final int _NETWORK_STATE_WIFI                            = 1;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		UIGlobal.context = getApplicationContext();
		mService = this;
		mJni = new FancyJni (getAssets());
		mThread = new MessageThread();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		SharedPreferences settings = getSharedPreferences("monitorService", MODE_PRIVATE);
		mFoaParam = settings.getString("foaparam", "");
		if (mFoaParam != null) {
			mJni.FancyInit(mService, mFoaParam, "", mService.getFilesDir().toString(), 6);
			// A second start request finds the thread started already.
			if (mThread.getState() == Thread.State.NEW)
				mThread.start();
		}
		// The system may restart this service after killing it.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		mThread.interrupt();
		super.onDestroy();
	}
	
	class MessageThread extends Thread {
	    private long lastTime = 0;
	    private boolean isPaused = false;

	    @Override
	    public void run() {
	        super.run();
	        while (true) {
	            try {
	                // Sets the roughly one-second tick; onDestroy's interrupt ends the loop.
	                Thread.sleep(1000);  //1秒
	            } catch (InterruptedException e) {
	                return;
	            }

	            // Pause the engine while off Wi-Fi, re-initialize it when Wi-Fi returns
	            int state = mJni.GetNetworkState();
	            if (isPaused && state != _NETWORK_STATE_WIFI) {
	                continue;
	            }
	            else if (isPaused && state == _NETWORK_STATE_WIFI) {
	                isPaused = false;
	                mJni.FancyInit(mService, mFoaParam, "", mService.getFilesDir().toString(), 6);
	            }
	            else if (!isPaused && state != _NETWORK_STATE_WIFI) {
	                isPaused = true;
	                mJni.FancyDelete(mService);
	                continue;
	            }

	            long curTime = System.currentTimeMillis();
	            if (lastTime == 0) {
	                lastTime = curTime;
	            }
	            // Milliseconds since the previous frame; the first frame gets 0. Ticks at 1000 and
	            // 2003 ms give 1003. lastTime is not reset while paused, so the first frame after
	            // Wi-Fi returns gets the whole paused span.
	            int elapsed = (int)(curTime - lastTime);

	            mJni.FancyRender(elapsed);
	            lastTime = curTime;
	        }
	    }
	}
}
