/*
 * On each broadcast, posts notification id 9 as an auto-cancelling notification with default
 * sound, vibration and lights. Its text is one of three fixed messages picked at random, and
 * tapping it opens the ZNM2 activity.
 */
package com.raldanex.org;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.draneria.whereareyou.R;

public class classAlarmReceiver extends BroadcastReceiver 
{
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		    NotificationManager nm=(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		    // Cancelling id 9 first, and notifying with the same id below, means only one such
		    // notification is ever shown at a time.
		    nm.cancel(9);
	        int icon=R.drawable.icon;//通知图标
	        long when=System.currentTimeMillis();
	        // The timestamp is set 10000 ms ahead of the current time.
	        Notification notification=new Notification(icon, "通知栏文本", when+10000);
	        System.out.println(when+"notification");
	       notification.flags = Notification.FLAG_AUTO_CANCEL;//设置自动消除 
		    notification.defaults |= Notification.DEFAULT_SOUND;
			notification.defaults |= Notification.DEFAULT_VIBRATE;
			notification.defaults |= Notification.DEFAULT_LIGHTS;
	        notification.contentView=null;
	        Intent i=new Intent(context, ZNM2.class);
	        PendingIntent pendingIntent=PendingIntent.getActivity(context, 0, i, 0);
	        String astr;
	        // Math.random() returns values in [0, 1), so the truncating cast gives 0, 1 or 2, with
	        // about equal odds for each of the three messages.
	        int randomnum=(int) (Math.random()*3);
			if(randomnum==0)
			{
				astr="每天我的动力就是见到你，并和你说话。";
			}
			else if(randomnum==1)
			{
				 astr="此刻我很挂念你，请为我小心照顾你自己。";
			}
			else
			{
				 astr="我的世界只有你懂，进来吧！";
			}
			
	        notification.setLatestEventInfo(context, "找你妹2014", astr, pendingIntent);
	        nm.notify(9, notification);
	}
	public void createNewNoti()
	{
	}
}
