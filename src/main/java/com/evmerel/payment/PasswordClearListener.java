/*
 * Reuses CardNumberClearListener on JCardActivity's password field.
 */
package com.evmerel.payment;

/** Clears the card password. */
public class PasswordClearListener extends CardNumberClearListener {
	public PasswordClearListener(JCardActivity activity) {
		super(activity.cardPasswordInput);
	}
}
