/*
 * Same as TitleBackClickListener but for another view: a tap calls JCardActivity.onBackPressed, so
 * both title bar controls leave the screen one way.
 */
package com.evmerel.payment;

import android.view.View;

/** The title bar's left button leaves the game card screen as back does. */
public class TitleLeftClickListener implements View.OnClickListener {
	private final JCardActivity activity;

	public TitleLeftClickListener(JCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
