package com.belvitro.iqoo.payment.payment;

/**
 * Implemented by callers to learn how one payment ended.
 */
public interface OnVivoPayResultListener {

	/**
	 * Payment done with the callback.
	 */
	public void payResult(String orderInfo, boolean paid,
			String paymentChannel, String detailInfo);
}
