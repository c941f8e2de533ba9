/*
 * Starts MonitorService on any broadcast it receives unless a running service's class name already
 * contains the package name followed by ".MonitorService". When such a match is found it does
 * nothing.
 */
package com.veltatia.wzqj;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public class MonitorReceiver extends BroadcastReceiver{

	// 检查Service是否在运行
	private boolean IsServiceRunning(Context context,String sServiceClassPackageName)
	{
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningServiceInfo> infos = am.getRunningServices(Integer.MAX_VALUE);  
        if(infos.size()>0)
        {
	        boolean bRunning = false;
        	for(int i = 0; i < infos.size(); i++)
			{
				String className = infos.get(i).service.getClassName();
				// Stops at the first running class name that contains the text. An empty service
				// list returns false.
				if(className.indexOf(sServiceClassPackageName) != -1)
				{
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
		if(!IsServiceRunning(context, context.getPackageName() + ".MonitorService")){
			Intent monitorIntent = new Intent(context, MonitorService.class);
			context.startService(monitorIntent);
		}
	}
	
}
