/*
 * PaymentHelper for card payment; it keeps the inherited isMobileInstallApp, which answers true,
 * so no app check stops a card.
 */
package com.belvitro.iqoo.payment.cardpay;

import android.app.Activity;

import com.belvitro.iqoo.payment.payment.PaymentHelper;

/** A card is paid at the payment service itself, with no app on the phone. */
public class CardPayHelper extends PaymentHelper {
	public CardPayHelper(Activity activity) {
		super(activity);
	}
}
