/*
 * Delegates to onBackPressed, so the button and the back key share whatever PaymentDetailsActivity
 * does on back.
 */
package com.evmerel.payment;

import android.view.View;

/** The title bar's back button leaves the details as back does. */
public class BackButtonListener implements View.OnClickListener {
	private final PaymentDetailsActivity activity;

	public BackButtonListener(PaymentDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
