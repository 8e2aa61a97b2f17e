/*
 * Relays each message to the TencentPay's callback; Message.obtain copies it, since the message
 * being handled is still in use by its looper and cannot itself be sent again.
 */
package com.belvitro.iqoo.payment.tenpay;

import android.os.Handler;
import android.os.Message;

/** Hands each message about a QQ wallet payment on to that payment's callback. */
public class PayHandler extends Handler {
	private final TencentPay pay;

	public PayHandler(TencentPay pay) {
		this.pay = pay;
	}

	@Override
	public void handleMessage(Message msg) {
		pay.callback.sendMessage(Message.obtain(msg));
	}
}
