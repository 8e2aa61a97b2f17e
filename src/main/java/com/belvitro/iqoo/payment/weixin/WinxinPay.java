/*
 * WeChat's payment type. startpayment stores state, marks the order as type 7 and starts
 * prepareForPayment; doPayment passes the returned sign to WXPay.pay inside payThroughApp.
 */
package com.belvitro.iqoo.payment.weixin;

import android.app.Activity;
import android.os.Handler;

import com.belvitro.iqoo.payment.payment.PaymentHelper;
import com.belvitro.iqoo.payment.payment.PaymentType;
import com.evmerel.payment.model.OrderInfo;
import com.tencent.mm.sdk.modelpay.WXPay;

/**
 * Pays through WeChat: the order's sign goes to WeChat pay, whose answer reaches the callback as
 * in payThroughApp.
 */
public class WinxinPay extends PaymentType {
	public WinxinPay(Activity context) {
		this.context = context;
		this.paymentHelper = new PaymentHelper(context);
	}

	@Override
	public boolean doPayment(final String sign) {
		// Only ERR_OK counts as paid; any other code, or an exception, reports the cancel message.
		payThroughApp(() -> WXPay.pay(context, sign) == WXPay.ERR_OK);
		// Always false; the outcome comes through callback.
		return false;
	}

	@Override
	public void startpayment(Activity context, Handler callback, OrderInfo orderInfo) {
		this.context = context;
		this.callback = callback;
		this.orderInfo = orderInfo;
		paymentType = 7;
		prepareForPayment();
	}
}
