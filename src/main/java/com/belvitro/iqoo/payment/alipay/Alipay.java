/*
 * Alipay's payment type. startpayment stores the activity, callback and order, marks the order as
 * type 1, and lets prepareForPayment create it. The service's sign then comes back through
 * doPayment, which hands the blocking Alipay call to payThroughApp.
 */
package com.belvitro.iqoo.payment.alipay;

import android.app.Activity;
import android.os.Handler;

import com.alipay.sdk.app.PayTask;
import com.belvitro.iqoo.payment.payment.PaymentHelper;
import com.belvitro.iqoo.payment.payment.PaymentType;
import com.evmerel.payment.model.OrderInfo;

/**
 * Pays through the Alipay app: the order's sign goes to PayTask, whose answer reaches the
 * callback as what 0 "支付成功#9000", or what 1 with the cancel text and "#6001".
 */
public class Alipay extends PaymentType {
	public Alipay(Activity context) {
		this.context = context;
		this.paymentHelper = new PaymentHelper(context);
	}

	@Override
	public boolean doPayment(final String sign) {
		// Only a result string containing resultStatus={9000} counts as paid; any other text, or
		// an exception from PayTask, reaches the callback as the cancel case.
		payThroughApp(() -> new PayTask(context).pay(sign, true).contains("resultStatus={9000}"));
		// The outcome arrives later through the callback, so the returned value is always false.
		return false;
	}

	@Override
	public void startpayment(Activity context, Handler callback, OrderInfo orderInfo) {
		this.context = context;
		this.callback = callback;
		this.orderInfo = orderInfo;
		paymentType = 1;
		prepareForPayment();
	}
}
