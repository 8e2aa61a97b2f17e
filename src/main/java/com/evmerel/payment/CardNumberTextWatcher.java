package com.evmerel.payment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** Shows the card number's clear button while there is a number to clear. */
public class CardNumberTextWatcher implements TextWatcher {
	private final JCardActivity activity;

	public CardNumberTextWatcher(JCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.cardNumberDeleteButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
	}
}
