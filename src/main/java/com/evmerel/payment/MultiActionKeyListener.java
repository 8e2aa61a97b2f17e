/*
 * Key listener for the promotion dialogs; ActionDialogKeyListener reuses it unchanged.
 */
package com.evmerel.payment;

import android.content.DialogInterface;
import android.view.KeyEvent;

/** Back on the promotions list closes it and the screen. */
public class MultiActionKeyListener implements DialogInterface.OnKeyListener {
	private final PaymentActionActivity activity;

	public MultiActionKeyListener(PaymentActionActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Other keys return false so the dialog still handles them; back returns true below, so
		// the dialog does not handle it again.
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return false;
		}
		activity.closeActionDetailsDialog();
		activity.finish();
		return true;
	}
}
