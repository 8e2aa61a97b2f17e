/*
 * Layout listener on the channel list that caps its height at the room the window leaves between
 * the title and the submit bar.
 */
package com.evmerel.payment;

import android.view.View;
import android.view.ViewGroup;

/** Keeps the channel list short enough that the submit button stays on screen below it. */
public class LayoutChangeListener implements View.OnLayoutChangeListener {
	private final PaymentRechargeActivity activity;

	public LayoutChangeListener(PaymentRechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight,
			int oldBottom) {
		// Example: a 1800-pixel window with a 150 title and a 200 submit bar leaves 1450, so a
		// list laid out 1600 high is cut to 1450.
		int room = activity.getWindow().getDecorView().getHeight() - activity.titleLayout.getHeight()
				- activity.submitBtnLayout.getHeight();
		// Room of 0 or less, as before the window has been measured, leaves the list untouched.
		if (room > 0 && bottom - top > room) {
			ViewGroup.LayoutParams lp = v.getLayoutParams();
			lp.height = room;
			v.setLayoutParams(lp);
		}
	}
}
