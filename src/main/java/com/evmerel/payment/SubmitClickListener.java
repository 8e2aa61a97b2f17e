/*
 * Reads the checked row of channelListView, copies that row's name and pay type onto the activity,
 * then starts the payment through doPayment.
 */
package com.evmerel.payment;

import android.view.View;
import android.widget.ListView;

import java.util.HashMap;

/** Pays through the channel chosen in the list. */
public class SubmitClickListener implements View.OnClickListener {
	private final PaymentRechargeActivity activity;

	public SubmitClickListener(PaymentRechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int position = activity.channelListView.getCheckedItemPosition();
		// No checked row, or a position past the rows (an empty list after row 0 was checked),
		// ends the tap with nothing done.
		if (position == ListView.INVALID_POSITION || position >= activity.channels.size()) {
			return;
		}
		HashMap<?, ?> channel = (HashMap<?, ?>) activity.channels.get(position);
		activity.paymentType = (String) channel.get("ItemText");
		// RechargeChannelsTask stores "payType" as an Integer, which this cast relies on.
		activity.payChannelType = ((Integer) channel.get("payType")).intValue();
		PaymentRechargeActivity.doPayment(activity);
	}
}
