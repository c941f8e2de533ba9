/*
 * Each start command reads an id, title, content and date from its intent and turns the date into
 * a delay from now. It then posts a Runnable on the service's Handler, which builds an
 * auto-cancelling info-icon notification and posts it under that id.
 */
package com.veltatia.wzqj;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Shows one pending notification per start, at the time its "notifydate" extra names
 * (yyyy-MM-dd-HH-mm-ss); a past or unreadable time shows it at once.
 */
public class NotificationService extends Service {
	private Handler mHandler = new Handler();

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		final int id = intent.getIntExtra("notifyid", -1);
		final String title = intent.getStringExtra("notifytitle");
		final String content = intent.getStringExtra("notifycontent");
		long delay = 0;
		try {
			// A date ten seconds ahead gives a delay near 10000 ms. One an hour past gives about
			// -3600000, which Math.max turns into 0.
			delay = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").parse(intent.getStringExtra("notifydate")).getTime()
					- System.currentTimeMillis();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		mHandler.postDelayed(new Runnable() {
			public void run() {
				Notification notification = new Notification.Builder(NotificationService.this)
						.setSmallIcon(android.R.drawable.ic_dialog_info)
						.setContentTitle(title)
						.setContentText(content)
						.setAutoCancel(true)
						.build();
				((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(id, notification);
			}
		}, Math.max(0, delay));
		// If the process dies, the system starts the service again with this same intent, so a
		// lost pending notification is scheduled again.
		return START_REDELIVER_INTENT;
	}
}
