/*
 * Back key on a promotion's details; everything comes from MultiActionKeyListener.onKey.
 */
package com.evmerel.payment;

/** Back on a promotion's details closes them and the screen, as on the list. */
public class ActionDialogKeyListener extends MultiActionKeyListener {
	public ActionDialogKeyListener(PaymentActionActivity activity) {
		super(activity);
	}
}
