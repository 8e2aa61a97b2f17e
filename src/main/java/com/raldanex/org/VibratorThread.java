/*
 * When started, runs on its own thread and vibrates the device for 2000 ms through the Cocos2dx
 * activity's context, then logs a marker line.
 */
package com.raldanex.org;

import android.content.Context;
import android.os.Vibrator;

import org.cocos2dx.lib.Cocos2dxActivity;

public class VibratorThread extends Thread
{
	public void run()
	{
		Vibrator vibrator = (Vibrator)Cocos2dxActivity.getContext().getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(2000);
        System.out.println("43-------------------------------------------------");
	}
}
