/*
 * Routes the tap to onBackPressed rather than to finish, so any back handling JCardActivity has
 * also applies to the arrow.
 */
package com.evmerel.payment;

import android.view.View;

/** The title bar's back arrow leaves the game card screen as back does. */
public class TitleBackClickListener implements View.OnClickListener {
	private final JCardActivity activity;

	public TitleBackClickListener(JCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
