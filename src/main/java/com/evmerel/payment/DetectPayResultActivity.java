/*
 * Success screen. onCreate needs an "orderInfo" extra and reports a paid result with code "9000"
 * and the success text to VivoPaymentManager for the order's user and package. It shows the same
 * text in a plain TextView and finishes after SHOW_MILLIS.
 */
package com.evmerel.payment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.evmerel.payment.model.OrderInfo;
import com.evmerel.payment.payment.VivoPaymentManager;
import com.evmerel.payment.util.ResourceUtil;

/** Tells the game that the recharge was paid, shows it for a moment, then closes. */
public class DetectPayResultActivity extends Activity {
	/**
	 * Milliseconds on screen: 2000 is two seconds.
	 */
	static final long SHOW_MILLIS = 2000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		OrderInfo orderInfo = (OrderInfo) getIntent().getParcelableExtra("orderInfo");
		String paid = getString(ResourceUtil.getStringId(getApplication(), "bbk_pay_succ"));
		// Sent on every onCreate before anything shows, so recreating the activity, for example on
		// rotation, reports the success again.
		VivoPaymentManager.getInstance(this).rechargeResult(orderInfo.getUserId(), true, "9000", paid,
				orderInfo.getPackageN());
		TextView result = new TextView(this);
		result.setPadding(32, 32, 32, 32);
		result.setText(paid);
		setContentView(result);
		new Handler().postDelayed(new Runnable() {
			public void run() {
				finish();
			}
		}, SHOW_MILLIS);
	}
}
