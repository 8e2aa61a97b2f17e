/*
 * Runs the balance request off the UI thread. doInBackground posts the order's transNo and card
 * number to BALANCE_URL, and onPostExecute hands the raw answer to CardPay.showBalanceResult on
 * the UI thread.
 */
package com.belvitro.iqoo.payment.cardpay;

import android.os.AsyncTask;

import com.evmerel.payment.network.NetworkRequestAgent;

import java.net.URL;

import org.apache.http.message.BasicNameValuePair;

/** Asks the payment service what is left on the card just charged, then shows it. */
public class BalanceQueryTask extends AsyncTask<URL, Void, String> {
	public static final String BALANCE_URL = "https://pay.example/vcoin/card/balance";
	private final CardPay pay;

	public BalanceQueryTask(CardPay pay) {
		this.pay = pay;
	}

	@Override
	protected String doInBackground(URL... urls) {
		// Both values are read from the order, so transNo must already be set, as order creation
		// in prepareForPayment does; the URLs passed to execute are ignored.
		return new NetworkRequestAgent(pay.context).sendRequest(BALANCE_URL,
				new BasicNameValuePair("transNo", pay.orderInfo.getTransNo()),
				new BasicNameValuePair("cardNum", pay.orderInfo.getCard_num()));
	}

	@Override
	protected void onPostExecute(String result) {
		CardPay.showBalanceResult(pay, result);
	}
}
