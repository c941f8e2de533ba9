/*
 * Restarts pending notifications after any broadcast it receives when NotificationService is not
 * found running, and stops that service on reboot or shutdown when it is found. Pending
 * notifications live in the "localService" preferences. "head" holds their ids joined by "|", and
 * each id is a suffix for the keys id, date, title, content and type. These values are copied into
 * one start intent per id.
 */
package com.veltatia.wzqj;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MessageReceiver extends BroadcastReceiver {

	// 检查Service是否在运行
	private boolean IsServiceRunning(Context context, String sServiceClassPackageName) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

		List<RunningServiceInfo> infos = am.getRunningServices(Integer.MAX_VALUE);
		if (infos.size() > 0) {
			boolean bRunning = false;
			for (int i = 0; i < infos.size(); i++) {
				String className = infos.get(i).service.getClassName();
				// A substring match, so any running class name that contains the given text counts
				// as a hit.
				if (className.indexOf(sServiceClassPackageName) != -1) {
					bRunning = true;
					break;
				}
			}

			return bRunning;
		}

		return false;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		if (!IsServiceRunning(context, context.getPackageName() + ".NotificationService")) {
			SharedPreferences localService = context.getSharedPreferences("localService",
					Context.MODE_PRIVATE);
			// 如果没有正在执行的通知，返回
			String idHead = localService.getString("head", "");
			if (idHead.equals(""))
				return;
			// 拆分前置
			String idHeads[] = idHead.split("\\|");
			// 重新发送未完成通知
			for (int i = 0; i < idHeads.length; i++) {
				Intent newintent = new Intent(context, NotificationService.class);
				// Missing keys fall back to -1 or an empty string. With head "3|7" this reads id3,
				// date3 and the rest, then id7, date7 and the rest.
				newintent.putExtra("notifyid", localService.getInt("id" + idHeads[i], -1));
				SimpleDateFormat dformat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
				// A missing date of -1 ms formats as the instant one millisecond before the epoch,
				// in the device's local time zone.
				newintent.putExtra("notifydate", dformat.format(new Date(localService.getLong("date" + idHeads[i], -1))));
				newintent.putExtra("notifytitle", localService.getString("title" + idHeads[i], ""));
				newintent.putExtra("notifycontent", localService.getString("content" + idHeads[i], ""));
				newintent.putExtra("notifytype", localService.getInt("type" + idHeads[i], -1));
				context.startService(newintent);
			}
		} else {
			// 关机或者重启 停止服务
			if (intent.getAction().equals("android.intent.action.REBOOT")
					|| intent.getAction().equals("android.intent.action.ACTION_SHUTDOWN"))
				context.stopService(new Intent(context, NotificationService.class));
		}
	}
}
