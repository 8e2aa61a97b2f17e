/*
 * Layout listener on the promotions list that caps its height at half the display's.
 */
package com.evmerel.payment;

import android.view.View;
import android.view.ViewGroup;

/** Keeps the promotions list within half the screen's height, scrolling what is more. */
public class ActionListLayoutListener implements View.OnLayoutChangeListener {
	private final PaymentActionActivity activity;

	public ActionListLayoutListener(PaymentActionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight,
			int oldBottom) {
		// Example: on a 1920-pixel-high display max is 960, so a list laid out 1200 high is set to
		// 960 and one of 800 stays as it is; the new height causes another layout, where the list
		// fits and nothing changes.
		int max = activity.getResources().getDisplayMetrics().heightPixels / 2;
		if (bottom - top > max) {
			ViewGroup.LayoutParams lp = v.getLayoutParams();
			lp.height = max;
			v.setLayoutParams(lp);
		}
	}
}
