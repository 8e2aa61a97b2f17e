package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the Alipay app's payment, a payment service that is not rebuilt here: pay blocks
 * until Alipay answers, "resultStatus={9000}" for paid and "resultStatus={6001}" for cancelled.
 * It answers cancelled unless a test's own call to setPaid(true) says the next payments are paid;
 * an empty order is refused ("resultStatus={4000}").
 */
public class PayTask {
	private static boolean paid;

	public PayTask(Activity activity) {
	}

	/**
	 * Answers at once from the flag; the real pay first opens Alipay's checkout.
	 */
	public String pay(String orderInfo, boolean isShowPayLoading) {
		if (orderInfo == null || orderInfo.isEmpty()) {
			return "resultStatus={4000};memo={订单参数错误}";
		}
		return paid ? "resultStatus={9000};memo={}" : "resultStatus={6001};memo={用户取消}";
	}

	/** For tests only: whether Alipay takes the payment. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}
}
