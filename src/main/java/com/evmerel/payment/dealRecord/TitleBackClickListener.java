/*
 * Finishes the activity it was given on any tap of the view it is set on.
 */
package com.evmerel.payment.dealRecord;

import android.app.Activity;
import android.view.View;

/** The title bar's back button closes the records screen. */
public class TitleBackClickListener implements View.OnClickListener {
	private final Activity activity;

	public TitleBackClickListener(VivoDealRecordActivity activity) {
		this.activity = activity;
	}

	/**
	 * Package-private, so the detail screen's listeners in this package can pass any Activity,
	 * while outside code must pass the records screen.
	 */
	TitleBackClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
