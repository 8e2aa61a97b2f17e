/*
 * Reuses CardNumberTextWatcher with the password's delete button as the one it shows and hides.
 */
package com.evmerel.payment;

/** Shows the card password's clear button while there is a password to clear. */
public class PasswordTextWatcher extends CardNumberTextWatcher {
	public PasswordTextWatcher(JCardActivity activity) {
		super(activity.cardPasswdDeleteButton);
	}
}
