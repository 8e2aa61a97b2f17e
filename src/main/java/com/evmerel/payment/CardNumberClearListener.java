/*
 * Click handler that empties one EditText; the public constructor picks JCardActivity's number
 * field, and PasswordClearListener reuses the other one for the password field.
 */
package com.evmerel.payment;

import android.view.View;
import android.widget.EditText;

/** Clears the card number. */
public class CardNumberClearListener implements View.OnClickListener {
	private final EditText input;

	public CardNumberClearListener(JCardActivity activity) {
		this(activity.cardNumberInput);
	}

	CardNumberClearListener(EditText input) {
		this.input = input;
	}

	@Override
	public void onClick(View v) {
		input.setText("");
	}
}
