/*
 * Click handler that ends the recharge through failForPay with code "6001" and its message from
 * Constants, the same code CancelClickListenerImpl uses.
 */
package com.evmerel.payment;

import android.view.View;

import com.evmerel.payment.util.Constants;

/** The back button leaves the recharge screen cancelled, as the back key does. */
public class BackClickListener implements View.OnClickListener {
	private final PaymentRechargeActivity activity;

	public BackClickListener(PaymentRechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.failForPay("6001", Constants.getErrorMsg("6001"));
	}
}
