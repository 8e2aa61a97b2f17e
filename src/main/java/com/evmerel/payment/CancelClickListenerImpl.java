/*
 * TempNoticeDialog cancel callback that ends the recharge with code "6001" and its Constants
 * message, exactly as BackClickListener does.
 */
package com.evmerel.payment;

import com.evmerel.payment.util.Constants;
import com.vivo.sdkplugin.TempNoticeDialog;

/** The visitor does not recharge: the screen ends cancelled. */
public class CancelClickListenerImpl implements TempNoticeDialog.CancelClickListener {
	private final PaymentRechargeActivity activity;

	public CancelClickListenerImpl(PaymentRechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancelClick() {
		activity.failForPay("6001", Constants.getErrorMsg("6001"));
	}
}
