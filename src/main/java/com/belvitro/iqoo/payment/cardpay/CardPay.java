/*
 * Drives a card payment on an Activity and reports the outcome through a Handler. startpayment
 * stores the activity, handler and order, sets paymentType to 4 and calls the inherited
 * prepareForPayment. doPayment then branches on a result code, either starting BalanceQueryTask or
 * showing a failure dialog. showBalanceResult reads a JSON result and either shows the remaining
 * balance or passes the result to the handler as message 0. Both dialogs are kept in
 * backup_dialog, and exceptions reach the handler as message 2 with the system-error text plus
 * "#9999".
 */
package com.belvitro.iqoo.payment.cardpay;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.belvitro.iqoo.payment.payment.PaymentType;
import com.belvitro.iqoo.payment.util.ResourceGetter;
import com.evmerel.payment.model.OrderInfo;
import com.evmerel.payment.util.UtilTool;

import java.net.URL;

import org.json.JSONObject;

public class CardPay extends PaymentType {

	/**
	 * Drops the reference that showFailDialog or showBalanceResult stored in backup_dialog.
	 */
	static void clearBackupDialog(CardPay pay, AlertDialog dialog) {
		pay.backup_dialog = null;
	}

	/**
	 * Builds the failure dialog from the payfail layout with message as its body; unlike the
	 * balance dialog it stays cancelable, and it replaces whatever backup_dialog held.
	 */
	final void showFailDialog(String message) {
		View dialogView = ViewGroup.inflate(context, ResourceGetter.getLayoutResource(
				context.getApplication(), "bbk_alert_dialog_payfail"), null);
		Button submitButton = (Button) dialogView.findViewById(ResourceGetter
				.getIdResource(context.getApplication(), "pf_submit"));
		TextView messageView = (TextView) dialogView
				.findViewById(ResourceGetter.getIdResource(
						context.getApplication(), "pay_fail_msg"));
		messageView.setText(message);
		submitButton.setOnClickListener(new FailDialogDismissListener(this));
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setView(dialogView);
		this.backup_dialog = builder.create();
		this.backup_dialog.show();
	}

	/**
	 * Shows the remaining card balance, or hands the result to the callback
	 * right away when the balance is "0".
	 */
	static void showBalanceResult(CardPay pay, String result) {
		try {
			String balance = new JSONObject(result).getString("balanceAmt");
			// A balance of "0" skips the dialog; an empty string is not "0", so it reaches the
			// dialog and is shown as "0". A missing balanceAmt key throws and lands in the catch.
			if (!"0".equals(balance)) {
				String shownBalance = TextUtils.isEmpty(balance) ? "0" : balance;
				String balanceMessage = pay.context.getString(ResourceGetter
						.getStringResource(pay.context.getApplication(),
								"bbk_card_succ_balance")).replace("###", shownBalance);
				View dialogView = ViewGroup.inflate(pay.context, ResourceGetter.getLayoutResource(
						pay.context.getApplication(), "bbk_alert_dialog_payfail"), null);
				Button submitButton = (Button) dialogView.findViewById(ResourceGetter
						.getIdResource(pay.context.getApplication(), "pf_submit"));
				TextView titleView = (TextView) dialogView
						.findViewById(ResourceGetter.getIdResource(
								pay.context.getApplication(), "pay_dialog_title"));
				titleView.setText(ResourceGetter.getStringResource(
						pay.context.getApplication(), "bbk_card_succ"));
				TextView messageView = (TextView) dialogView
						.findViewById(ResourceGetter.getIdResource(
								pay.context.getApplication(), "pay_fail_msg"));
				messageView.setText(balanceMessage);
				submitButton.setOnClickListener(new BalanceConfirmListener(pay, result));
				AlertDialog.Builder builder = new AlertDialog.Builder(pay.context);
				builder.setView(dialogView);
				// The back key and outside taps can't close it, leaving the submit button, whose
				// listener receives the raw result.
				builder.setCancelable(false);
				pay.backup_dialog = builder.create();
				pay.backup_dialog.show();
			} else {
				Message message = new Message();
				message.what = 0;
				message.obj = result;
				pay.callback.sendMessage(message);
			}
		} catch (Exception e) {
			// The card is already charged: without a readable balance the result goes straight on.
			e.printStackTrace();
			pay.callback.sendMessage(pay.callback.obtainMessage(0, result));
		}
	}

	@Override
	public boolean doPayment(String balanceErrorCode) {
		try {
			Log.d("CardPay", "initial card pay result="
					+ balanceErrorCode);
			// Code "0" means success and queries the balance; "1" and "2" map to fixed messages,
			// and any other code is shown verbatim as the failure text.
			if ("0".equals(balanceErrorCode)) {
				new BalanceQueryTask(this).execute(new URL[]{null});
			} else if ("1".equals(balanceErrorCode)) {
				showFailDialog(context.getString(ResourceGetter
						.getStringResource(context.getApplication(),
								"bbk_card_service_refuse")));
			} else if ("2".equals(balanceErrorCode)) {
				showFailDialog(context.getString(ResourceGetter
						.getStringResource(context.getApplication(),
								"bbk_balance_invalid")));
			} else {
				showFailDialog(balanceErrorCode);
			}
		} catch (Exception e) {
			e.printStackTrace();
			UtilTool
					.handlerMessage(
							callback,
							2,
							context.getResources()
									.getString(
											ResourceGetter
													.getStringResource(
															context.getApplication(),
															"bbk_pay_sys_error"))
									+ "#9999");
		}
		// Always false; outcomes reach the caller through the dialogs or the callback handler.
		return false;
	}

	public CardPay(Activity context) {
		this.context = context;
		// The helper is built once, from the constructor's activity, even though startpayment may
		// later replace context.
		this.paymentHelper = new CardPayHelper(this.context);
	}

	@Override
	public void startpayment(Activity context, Handler callback,
			OrderInfo orderinfo) {
		this.context = context;
		this.callback = callback;
		orderInfo = orderinfo;

		try {
			// Context, callback, order and paymentType are all set before prepareForPayment runs.
			paymentType = 4;
			prepareForPayment();

		} catch (Exception e) {
			e.printStackTrace();
			UtilTool
					.handlerMessage(
							callback,
							2,
							context.getResources()
									.getString(
											ResourceGetter
													.getStringResource(
															context.getApplication(),
															"bbk_pay_sys_error"))
									+ "#9999");
		}
	}

}
