/*
 * Clears JCardActivity's submitting flag when a Timer runs it; the flag is written on the Timer's
 * thread, not the main one.
 */
package com.evmerel.payment;

import java.util.TimerTask;

/** Lets the game card be submitted again once a second has passed. */
public class ResetSubmitTask extends TimerTask {
	private final JCardActivity activity;

	public ResetSubmitTask(JCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.submitting = false;
	}
}
