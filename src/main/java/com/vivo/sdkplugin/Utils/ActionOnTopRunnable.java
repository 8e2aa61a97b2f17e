/*
 * Scans the running tasks for one whose top activity is the PAYMENT_ACTION_ACTIVITY class and
 * moves the first match to the front; pageType only appears in the log.
 */
package com.vivo.sdkplugin.Utils;

import android.app.ActivityManager;

import com.evmerel.payment.util.UtilTool;

/** Brings the task with the promotions screen on top to the front (union APK). */
public class ActionOnTopRunnable implements Runnable {
	private final ActivityManager activityManager;
	private final int pageType;

	public ActionOnTopRunnable(ActivityManager activityManager, int pageType) {
		this.activityManager = activityManager;
		this.pageType = pageType;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void run() {
		// getRunningTasks is deprecated and on newer Android may list only the caller's own tasks;
		// when nothing matches, nothing happens.
		for (ActivityManager.RunningTaskInfo task : activityManager.getRunningTasks(Integer.MAX_VALUE)) {
			if (task.topActivity != null
					&& task.topActivity.getClassName().equals(UtilTool.PAYMENT_ACTION_ACTIVITY)) {
				VivoLog.i(VivoMakeDiffUtil.TAG, "action page " + pageType + " to front, task " + task.id);
				activityManager.moveTaskToFront(task.id, 0);
				return;
			}
		}
	}
}
