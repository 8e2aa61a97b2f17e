/*
 * Wraps the dcLoader Utils SDK behind a lazily created singleton. unipayInit registers a
 * PayResultListener with the SDK, and unipay checks the order fields, then starts a payment by pay
 * code and reports the result through the caller's RkPayCallback.
 */
package com.valtaren.paysdk.uni;

import android.app.Activity;
import android.content.Context;

import com.valtaren.paysdk.entity.RkPayInfos;
import com.valtaren.paysdk.util.AppUtils;
import com.unicom.dcLoader.Utils;

/**
 * 联通支付实现类
 */
public class PaymentUni {

	private static PaymentUni pay;
	private boolean isInit;

	private PaymentUni() {
	}

	/**
	 * Creates the instance on the first call and returns that same one afterwards.
	 */
	public static PaymentUni getInstance() {
		if (pay == null)
			pay = new PaymentUni();
		return pay;
	}

	public void unipayInit(Context act) {
		Utils.getInstances().initSDK(act, new PayResultListener());
	}

	public void unipay(final Activity act, RkPayInfos pay,
			final RkPayCallback callback) {
		// 判断入参是否正确
		if (pay.get_orderId() == null || pay.get_payCode() == null
				|| pay.get_proName() == null || pay.get_proPrice() == null
				|| "".equals(pay.get_proPrice())) {
			// A null field or an empty price ends the call here with a toast, so the SDK is never
			// asked to pay and the callback never runs.
			AppUtils.Toast(act, "支付传参错误！");
			return;
		}
		if (!isInit) {
		}
		final RkPayCallback fcallback = callback;
		Utils.getInstances().pay(act, pay.get_payCode(),
				new Utils.UnipayPayResultListener() {
					@Override
					public void PayResult(String payCode, int resultCode,
							int cpStatus, String Orderid) {
						// the SDK result code is passed on unchanged
						switch (resultCode) {
						// Codes 1, 2 and 3 all go to onSuccess, so callers must read resultCode to
						// tell outcomes apart; any other code reaches no callback.
						case 1:
							fcallback.onSuccess(1, payCode);
							break;
						case 2:
							fcallback.onSuccess(2, payCode);
							break;
						case 3:
							fcallback.onSuccess(3, payCode);
							break;
						default:
							break;
						}
					}
				});
	}

}
