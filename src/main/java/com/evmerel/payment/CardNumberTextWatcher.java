/*
 * Shows a clear button only while its field has text. The public constructor takes JCardActivity's
 * number delete button, and PasswordTextWatcher reuses the other constructor for the password's
 * button.
 */
package com.evmerel.payment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** Shows the card number's clear button while there is a number to clear. */
public class CardNumberTextWatcher implements TextWatcher {
	private final View clearButton;

	public CardNumberTextWatcher(JCardActivity activity) {
		this(activity.cardNumberDeleteButton);
	}

	CardNumberTextWatcher(View clearButton) {
		this.clearButton = clearButton;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// INVISIBLE rather than GONE, so the button keeps its space and the field does not shift
		// as text comes and goes; only this callback acts.
		clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
	}
}
