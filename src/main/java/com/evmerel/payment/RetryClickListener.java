/*
 * Each tap goes straight to PaymentRechargeActivity.initialRechargeChannels; the listener keeps no
 * state of its own.
 */
package com.evmerel.payment;

import android.view.View;

/** Asks the payment service for the channels again. */
public class RetryClickListener implements View.OnClickListener {
	private final PaymentRechargeActivity activity;

	public RetryClickListener(PaymentRechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.initialRechargeChannels();
	}
}
