/*
 * Click handler for the list's cancel: details dialog first, then the activity;
 * ActionCancelListener reuses it unchanged.
 */
package com.evmerel.payment;

import android.view.View;

/** Closes the promotions list and the screen. */
public class MultiActionCancelListener implements View.OnClickListener {
	private final PaymentActionActivity activity;

	public MultiActionCancelListener(PaymentActionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.closeActionDetailsDialog();
		activity.finish();
	}
}
