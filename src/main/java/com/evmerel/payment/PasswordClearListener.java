package com.evmerel.payment;

import android.view.View;

public class PasswordClearListener implements View.OnClickListener {
	private final JCardActivity activity;

	public PasswordClearListener(JCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.cardPasswordInput.setText("");
	}
}
