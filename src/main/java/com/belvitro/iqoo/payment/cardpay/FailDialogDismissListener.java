/*
 * Click handler on the card's failure dialog: it dismisses and clears the CardPay's dialog and,
 * unlike BalanceConfirmListener, sends nothing to the callback.
 */
package com.belvitro.iqoo.payment.cardpay;

import android.view.View;

/** Closes the card's failure dialog, so that the card can be entered again. */
public class FailDialogDismissListener implements View.OnClickListener {
	private final CardPay pay;

	public FailDialogDismissListener(CardPay pay) {
		this.pay = pay;
	}

	@Override
	public void onClick(View v) {
		pay.backup_dialog.dismiss();
		CardPay.clearBackupDialog(pay, pay.backup_dialog);
	}
}
