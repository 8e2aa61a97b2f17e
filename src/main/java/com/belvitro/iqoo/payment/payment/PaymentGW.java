/*
 * Chooses one PaymentType implementation by name and forwards payment and failure calls to it. The
 * constructor compares chosenPayment case-insensitively against each localized payment-name string
 * resource. The checks are independent, so if two strings matched, the later one, ending with
 * bbk_weixin, would win.
 */
package com.belvitro.iqoo.payment.payment;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.belvitro.iqoo.payment.alipay.Alipay;
import com.belvitro.iqoo.payment.cardpay.CardPay;
import com.belvitro.iqoo.payment.tenpay.TencentPay;
import com.belvitro.iqoo.payment.uppay.Uppay;
import com.belvitro.iqoo.payment.util.ResourceGetter;
import com.belvitro.iqoo.payment.weixin.WinxinPay;
import com.evmerel.payment.model.OrderInfo;

public class PaymentGW {

	/**
	 * Stays null when no name matches or the no-argument constructor is used, and both forwarding
	 * methods dereference it without a check.
	 */
	private PaymentType paymentDelegate;

	public PaymentGW() {

	}

	public PaymentGW(Activity context, String chosenPayment) {
		Log.d("PaymentGW", "PaymentGW, payment_type=" + chosenPayment);
		if (context
				.getString(
						ResourceGetter.getStringResource(
								context.getApplication(), "bbk_alipay"))
				.equalsIgnoreCase(chosenPayment))
			paymentDelegate = new Alipay(context);

		if (context
				.getString(
						ResourceGetter.getStringResource(
								context.getApplication(), "bbk_uppay"))
				.equalsIgnoreCase(chosenPayment))
			paymentDelegate = new Uppay(context);

		if (context
				.getString(
						ResourceGetter.getStringResource(
								context.getApplication(), "bbk_tencent"))
				.equalsIgnoreCase(chosenPayment))
			paymentDelegate = new TencentPay(context);

		// For example, chosenPayment equal to the bbk_card_s text, in any letter case, yields a
		// CardPay.
		if (context
				.getString(
						ResourceGetter.getStringResource(
								context.getApplication(), "bbk_card_s"))
				.equalsIgnoreCase(chosenPayment))
			paymentDelegate = new CardPay(context);

		if (context
				.getString(
						ResourceGetter.getStringResource(
								context.getApplication(), "bbk_weixin"))
				.equalsIgnoreCase(chosenPayment))
			paymentDelegate = new WinxinPay(context);

	}

	/**
	 * Hands the order and its status to the delegate's dealWithPayFailed.
	 */
	public void failPayment(OrderInfo orderinfo, String orderstatus) {
		paymentDelegate.dealWithPayFailed(orderinfo, orderstatus);

	}

	/**
	 * Starts the payment through the chosen payment type.
	 */
	public void payment(Activity context, Handler callback,
			OrderInfo paymentInfo) {
		paymentDelegate.startpayment(context, callback, paymentInfo);
	}

}
