package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the UnionPay plugin's payment screen, a payment service that is not rebuilt here:
 * it returns the plugin's result, "pay_result" "success" for an order sign ("tn"), else "fail";
 * a payment is "cancel" (unpaid) unless a test's own call to setPaid(true) says it is paid.
 */
public class PayActivity extends Activity {
	private static boolean paid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String result;
		if (getIntent().getStringExtra("tn") == null) {
			result = "fail";
		} else {
			result = paid ? "success" : "cancel";
		}
		setResult(RESULT_OK, new Intent().putExtra("pay_result", result));
		finish();
	}

	/** For tests only: whether UnionPay takes the payment. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}
}
