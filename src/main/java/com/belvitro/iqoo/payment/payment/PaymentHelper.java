/*
 * Base check that prepareForPayment runs before creating an order; it holds the activity, and a
 * false answer from isMobileInstallApp makes the payment fail with "#9999" before any request.
 */
package com.belvitro.iqoo.payment.payment;

import android.app.Activity;
import android.content.Context;

/** What a payment type checks before paying: that the app it pays through is there. */
public class PaymentHelper {
	protected final Activity activity;

	public PaymentHelper(Activity activity) {
		this.activity = activity;
	}

	/** Whether the pay app is on this phone; a type that needs none answers true. */
	protected boolean isMobileInstallApp(Context context) {
		return true;
	}
}
