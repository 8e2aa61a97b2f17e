package com.evmerel.payment;

import android.view.View;

public class CardNumberClearListener implements View.OnClickListener {
	private final JCardActivity activity;

	public CardNumberClearListener(JCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.cardNumberInput.setText("");
	}
}
