/*
 * Has no layout of its own. onCreate hands the order and the chosen type to PaymentGW together
 * with resultHandler, and the screen closes as soon as a result comes back. A result arrives
 * either as a Handler message or through onActivityResult for a channel that starts another
 * screen. Both paths end in returnPayResult.
 */
package com.evmerel.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.belvitro.iqoo.payment.payment.PaymentGW;
import com.evmerel.payment.model.OrderInfo;

/**
 * Pays the order through the channel chosen on the recharge screen ("payment_type") and returns
 * the "pay_result" Bundle ("success", "fail" or "cancel"), or with the order result 4 on back,
 * or mRechargeResult when the channel is none it can pay through.
 */
public class RechargeChoiceActivity extends Activity {
	/**
	 * Public and static, so other code can change the result code used when PaymentGW throws a
	 * NullPointerException.
	 */
	public static int mRechargeResult = 16;
	private OrderInfo orderInfo;

	/**
	 * Created with the activity on the main thread, so PaymentGW's messages are handled there.
	 */
	private final Handler resultHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				returnResult("success");
			} else {
				// A failure whose text ends in "#6001" is reported as "cancel", e.g. "Paying
				// ended#6001". Any other text is reported as "fail", including a null obj, which
				// is read as "null".
				returnResult(String.valueOf(msg.obj).endsWith("#6001") ? "cancel" : "fail");
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Null when the starting Intent carries no "orderInfo"; it is passed on unchanged.
		orderInfo = (OrderInfo) getIntent().getParcelableExtra("orderInfo");
		try {
			new PaymentGW(this, getIntent().getStringExtra("payment_type")).payment(this, resultHandler, orderInfo);
		} catch (NullPointerException e) {
			// Only a NullPointerException from building PaymentGW or from its payment call leads
			// here. The screen then closes with mRechargeResult and the order, without a
			// "pay_result".
			setResult(mRechargeResult, new Intent().putExtra("orderInfo", orderInfo));
			finish();
		}
	}

	/** The UnionPay plugin's answer: its "pay_result" is this screen's. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result without data counts as "cancel". requestCode and resultCode are not read.
		returnResult(data == null ? "cancel" : data.getStringExtra("pay_result"));
	}

	private void returnResult(String result) {
		returnPayResult(this, orderInfo, result);
	}

	/** Ends a recharge screen with the "pay_result" Bundle that the recharge screen reads. */
	static void returnPayResult(Activity activity, OrderInfo orderInfo, String result) {
		Bundle bundle = new Bundle();
		bundle.putString("pay_result", result);
		// The result is nested: the Intent holds a Bundle under "pay_result", and that Bundle
		// holds the String under "pay_result" again. The order rides along under "orderInfo".
		activity.setResult(RESULT_OK, new Intent().putExtra("pay_result", bundle).putExtra("orderInfo", orderInfo));
		activity.finish();
	}

	@Override
	public void onBackPressed() {
		// Back closes the screen with result code 4 and the order, but with no "pay_result"
		// Bundle, unlike returnPayResult.
		setResult(4, new Intent().putExtra("orderInfo", orderInfo));
		finish();
	}
}
