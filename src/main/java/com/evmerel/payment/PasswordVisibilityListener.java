/*
 * Click handler that switches the password field between the visible and the masked password input
 * types.
 */
package com.evmerel.payment;

import android.text.InputType;
import android.view.View;

/** Shows the card password as text, or hides it again. */
public class PasswordVisibilityListener implements View.OnClickListener {
	private static final int HIDDEN = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
	private static final int SHOWN = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
	private final JCardActivity activity;

	public PasswordVisibilityListener(JCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Any type other than SHOWN, even one that is not HIDDEN, counts as hidden, so the first
		// click always shows the password.
		boolean hidden = activity.cardPasswordInput.getInputType() != SHOWN;
		activity.cardPasswordInput.setInputType(hidden ? SHOWN : HIDDEN);
		// The cursor is put at the end of the password after the type changes.
		activity.cardPasswordInput.setSelection(activity.cardPasswordInput.length());
	}
}
