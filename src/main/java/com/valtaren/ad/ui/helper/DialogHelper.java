/*
 * Builds a progress dialog that the back key can cancel; the caller decides when to show it.
 */
package com.valtaren.ad.ui.helper;

import android.app.ProgressDialog;
import android.content.Context;

public class DialogHelper {
	/** A progress dialog with message, not yet shown. */
	public static ProgressDialog showProgressDialog(Context context, String message) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(message);
		dialog.setCancelable(true);
		return dialog;
	}
}
