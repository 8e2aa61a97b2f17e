/*
 * Cancel on a promotion's details; all behaviour comes from MultiActionCancelListener's onClick.
 */
package com.evmerel.payment;

/** Closes the promotion's details and the screen, as the list's cancel does. */
public class ActionCancelListener extends MultiActionCancelListener {
	public ActionCancelListener(PaymentActionActivity activity) {
		super(activity);
	}
}
