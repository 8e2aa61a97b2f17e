/*
 * Its default onDialogDismiss reports onDialogShow(null, false), so implementors only write
 * onDialogShow.
 */
package com.vivo.sdkplugin.Utils;

import android.app.Dialog;

import com.vivo.upgrade.CheckUpdateManager;

/** Hears whether an update dialog is on screen; a dismissed dialog is no longer shown. */
public interface DialogNotShowListener extends CheckUpdateManager.OnUpdateDialogDismissListener {
	void onDialogShow(Dialog dialog, boolean showDialog);

	@Override
	default void onDialogDismiss() {
		onDialogShow(null, false);
	}
}
