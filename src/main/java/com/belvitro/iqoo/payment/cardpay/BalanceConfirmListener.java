/*
 * Click handler for the balance dialog's confirm button; built with the text to report, which it
 * sends only once the dialog is gone.
 */
package com.belvitro.iqoo.payment.cardpay;

import android.os.Message;
import android.view.View;

/** Closes the balance dialog and hands the paid card's result to the callback as what 0. */
public class BalanceConfirmListener implements View.OnClickListener {
	private final CardPay pay;
	private final String result;

	public BalanceConfirmListener(CardPay pay, String result) {
		this.pay = pay;
		this.result = result;
	}

	@Override
	public void onClick(View v) {
		pay.backup_dialog.dismiss();
		// Clearing runs after dismiss, so the CardPay no longer keeps a dialog that is already
		// closed.
		CardPay.clearBackupDialog(pay, pay.backup_dialog);
		Message message = pay.callback.obtainMessage(0, result);
		pay.callback.sendMessage(message);
	}
}
