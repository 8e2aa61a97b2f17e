package com.tencent.mm.sdk.modelpay;

import android.app.Activity;

/**
 * Stand-in for WeChat pay, a payment service that is not rebuilt here: pay blocks until WeChat
 * answers its error code, ERR_OK for paid and ERR_USER_CANCEL for cancelled. It answers cancelled
 * unless a test's own call to setPaid(true) says the next payments are paid; an empty order is
 * refused (ERR_COMM).
 */
public class WXPay {
	public static final int ERR_OK = 0;
	public static final int ERR_COMM = -1;
	public static final int ERR_USER_CANCEL = -2;
	private static boolean paid;

	public static int pay(Activity activity, String sign) {
		if (sign == null || sign.isEmpty()) {
			return ERR_COMM;
		}
		return paid ? ERR_OK : ERR_USER_CANCEL;
	}

	/** For tests only: whether WeChat takes the payment. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}
}
