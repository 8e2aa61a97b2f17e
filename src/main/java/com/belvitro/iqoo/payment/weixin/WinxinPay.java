package com.belvitro.iqoo.payment.weixin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.belvitro.iqoo.payment.payment.PaymentHelper;
import com.belvitro.iqoo.payment.payment.PaymentType;
import com.belvitro.iqoo.payment.util.ResourceGetter;
import com.evmerel.payment.model.OrderInfo;
import com.evmerel.payment.util.UtilTool;
import com.tencent.mm.sdk.modelpay.WXPay;

/**
 * Pays through WeChat: the order's sign goes to WeChat pay, whose answer reaches the callback as
 * what 0 "支付成功#9000", or what 1 with the cancel text and "#6001".
 */
public class WinxinPay extends PaymentType {
	public WinxinPay(Activity context) {
		this.context = context;
		this.paymentHelper = new PaymentHelper(context);
	}

	@Override
	public boolean doPayment(final String sign) {
		final Handler ui = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			public void run() {
				final int errCode = WXPay.pay(context, sign);
				ui.post(new Runnable() {
					public void run() {
						if (errCode == WXPay.ERR_OK) {
							UtilTool.handlerMessage(callback, 0, "支付成功#9000");
						} else {
							UtilTool.handlerMessage(callback, 1, context.getString(ResourceGetter.getStringResource(
									context, "bbk_pay_cancel")) + "#6001");
						}
					}
				});
			}
		}, "WinxinPay").start();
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
