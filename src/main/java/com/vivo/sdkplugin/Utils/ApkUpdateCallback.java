/*
 * Wraps an OnCheckUpdateListener: each event is logged under UpdateUtil.TAG with the package name,
 * then forwarded to the wrapped listener when one was given.
 */
package com.vivo.sdkplugin.Utils;

import android.content.Context;

/** Hands the union APK's update outcome on to the caller's listener, and logs it. */
public class ApkUpdateCallback implements VivoCkApkUpdateManager.OnCheckUpdateListener {
	private final Context context;
	private final VivoCkApkUpdateManager.OnCheckUpdateListener listener;

	public ApkUpdateCallback(Context context, VivoCkApkUpdateManager.OnCheckUpdateListener listener) {
		this.context = context;
		this.listener = listener;
	}

	@Override
	public void showUpdateDialog(boolean isVisibility) {
		VivoLog.i(UpdateUtil.TAG, context.getPackageName() + " update dialog shown: " + isVisibility);
		// A null listener is allowed; the events are then only logged.
		if (listener != null) {
			listener.showUpdateDialog(isVisibility);
		}
	}

	@Override
	public void onUpdateDialogDismiss() {
		VivoLog.i(UpdateUtil.TAG, context.getPackageName() + " update dialog dismissed");
		if (listener != null) {
			listener.onUpdateDialogDismiss();
		}
	}
}
