/*
 * Handles the notice dialog's positive button by logging the visitor's user id; it changes no
 * state and starts no request.
 */
package com.evmerel.payment;

import android.util.Log;

import com.vivo.sdkplugin.TempNoticeDialog;

/** The visitor goes on to recharge; the channel list is already loading. */
public class PositiveClickListenerImpl implements TempNoticeDialog.PositiveClickListener {
	private final PaymentRechargeActivity activity;

	public PositiveClickListenerImpl(PaymentRechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPositiveClick() {
		// orderInfo must already be set on the activity, or this line throws.
		Log.d("PaymentRechargeActivity", "visitor goes on, uid=" + activity.orderInfo.getUserId());
	}
}
