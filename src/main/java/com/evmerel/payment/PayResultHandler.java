/*
 * Ends the game card screen by how its payment ended. Only what 0 counts as paid. Every other what
 * is treated as a failure, not only 1 or 2. The order is read from the activity when the message
 * arrives, not when the handler is made.
 */
package com.evmerel.payment;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Hears how the game card payment ended: what 0, paid, returns the order and the "pay_result"
 * Bundle ("success") to the caller; what 1 or 2, failed, shows the text before "#".
 */
public class PayResultHandler extends Handler {
	private final JCardActivity activity;

	public PayResultHandler(JCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			RechargeChoiceActivity.returnPayResult(activity, activity.orderInfo, "success");
		} else {
			// String.valueOf turns a null obj into the text "null", so a failure with no message
			// still shows a toast.
			String text = String.valueOf(msg.obj);
			// A text without "#" is shown whole; e.g. "Card rejected#4000" shows "Card rejected".
			int mark = text.indexOf('#');
			Toast.makeText(activity, mark < 0 ? text : text.substring(0, mark), Toast.LENGTH_LONG).show();
		}
	}
}
