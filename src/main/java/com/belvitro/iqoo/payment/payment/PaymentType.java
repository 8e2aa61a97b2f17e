/*
 * Base of every payment type, holding the state its steps share. A subclass's startpayment sets
 * context, callback, orderInfo and paymentType and only then calls prepareForPayment, which reads
 * them. That posts the order on a worker thread, stores transNo, order number and useMode in
 * orderInfo on the UI thread, and calls the subclass's doPayment with the sign. App-based types
 * pass their blocking pay call to payThroughApp, which reports once to callback; dealWithPayFailed
 * reports an ended order separately.
 */
package com.belvitro.iqoo.payment.payment;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import com.belvitro.iqoo.payment.util.ResourceGetter;
import com.evmerel.payment.model.OrderInfo;
import com.evmerel.payment.network.NetworkRequestAgent;
import com.evmerel.payment.util.UtilTool;

import java.util.concurrent.Callable;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * One way to pay. prepareForPayment creates the order at the payment service with the order's
 * fields and this type, and hands the service's answer, the sign the pay app takes (for a card,
 * the charge's result), to doPayment on the UI thread.
 */
public abstract class PaymentType {
	public static final String ORDER_URL = "https://pay.example/vcoin/order/create";
	public static final String ORDER_FAIL_URL = "https://pay.example/vcoin/order/fail";
	/**
	 * The public fields are read directly by helper classes such as the card listeners and tasks,
	 * which use context, callback, orderInfo and backup_dialog.
	 */
	public Activity context;
	public Handler callback;
	public OrderInfo orderInfo;
	public PaymentHelper paymentHelper;
	/**
	 * Sent as the order's "type"; Alipay sets 1 and WinxinPay 7.
	 */
	public int paymentType;
	public AlertDialog backup_dialog;

	public abstract boolean doPayment(String sign);

	public abstract void startpayment(Activity context, Handler callback, OrderInfo orderInfo);

	/** Failures reach the callback as what 1, the system error text with "#9999". */
	protected void prepareForPayment() {
		// A null helper skips the check, so the order is created straight away.
		if (paymentHelper != null && !paymentHelper.isMobileInstallApp(context)) {
			fail();
			return;
		}
		// Built on the calling thread before the worker starts, so the order's values at this
		// moment are the ones sent.
		final NameValuePair[] params = { new BasicNameValuePair("type", String.valueOf(paymentType)),
				new BasicNameValuePair("appId", orderInfo.getAppId()),
				new BasicNameValuePair("uid", orderInfo.getUserId()),
				new BasicNameValuePair("packageName", orderInfo.getPackageN()),
				new BasicNameValuePair("cardNum", orderInfo.getCard_num()),
				new BasicNameValuePair("cardPwd", orderInfo.getCard_pwd()),
				new BasicNameValuePair("cardType", orderInfo.getCard_type()) };
		// A main-looper handler, so JSON parsing, the orderInfo updates and doPayment all run on
		// the UI thread.
		final Handler ui = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			public void run() {
				final String answer = new NetworkRequestAgent(context).sendRequest(ORDER_URL, params);
				ui.post(new Runnable() {
					public void run() {
						try {
							// A null or non-JSON answer, or a missing transNo, orderNumber or
							// sign, throws here and ends in fail(); useMode is optional and
							// becomes "" when absent.
							JSONObject order = new JSONObject(answer);
							orderInfo.setTransNo(order.getString("transNo"));
							orderInfo.setRechargeOrderNumber(order.getString("orderNumber"));
							orderInfo.setUseMode(order.optString("useMode"));
							// Called only after orderInfo carries the new transNo, which later
							// requests such as dealWithPayFailed and the balance query send.
							doPayment(order.getString("sign"));
						} catch (Exception e) {
							fail();
						}
					}
				});
			}
		}, "PaymentType").start();
	}

	/**
	 * Runs a pay app's blocking payment off the UI thread; the callback hears what 0
	 * "支付成功#9000" when it paid, else what 1 with the cancel text and "#6001".
	 */
	protected void payThroughApp(final Callable<Boolean> payApp) {
		final Handler ui = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			public void run() {
				boolean paid;
				// Any exception from the pay call, runtime ones included, counts as not paid, so
				// the callback always hears exactly one message.
				try {
					paid = payApp.call();
				} catch (Exception e) {
					paid = false;
				}
				final boolean result = paid;
				// The result is posted back so that context.getString and the message to callback
				// happen on the UI thread.
				ui.post(new Runnable() {
					public void run() {
						if (result) {
							UtilTool.handlerMessage(callback, 0, "支付成功#9000");
						} else {
							UtilTool.handlerMessage(callback, 1, context.getString(ResourceGetter.getStringResource(
									context, "bbk_pay_cancel")) + "#6001");
						}
					}
				});
			}
		}, "PaymentType").start();
	}

	/**
	 * Both callers run it on the UI thread: directly from prepareForPayment or from the posted
	 * order handler.
	 */
	private void fail() {
		UtilTool.handlerMessage(callback, 1, context.getString(ResourceGetter.getStringResource(context,
				"bbk_pay_sys_error")) + "#9999");
	}

	/** Tells the payment service that the order ended as orderStatus. */
	public void dealWithPayFailed(final OrderInfo orderInfo, final String orderStatus) {
		// The answer is dropped and nothing reaches callback, so the payment's outcome is
		// unaffected by this report.
		final NetworkRequestAgent agent = new NetworkRequestAgent(context);
		new Thread(new Runnable() {
			public void run() {
				agent.sendRequest(ORDER_FAIL_URL, new BasicNameValuePair("transNo", orderInfo.getTransNo()),
						new BasicNameValuePair("status", orderStatus));
			}
		}, "PaymentType").start();
	}
}
