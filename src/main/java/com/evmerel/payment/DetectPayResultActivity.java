package com.evmerel.payment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.evmerel.payment.model.OrderInfo;
import com.evmerel.payment.util.Constants;

/** Shows the paid order's result for a moment, then closes. */
public class DetectPayResultActivity extends Activity {
	static final long SHOW_MILLIS = 2000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		OrderInfo orderInfo = (OrderInfo) getIntent().getParcelableExtra("orderInfo");
		TextView result = new TextView(this);
		result.setPadding(32, 32, 32, 32);
		result.setText(Constants.getErrorMsg("9000") + (orderInfo == null ? "" : "\n" + orderInfo.getTransNo()));
		setContentView(result);
		new Handler().postDelayed(new Runnable() {
			public void run() {
				finish();
			}
		}, SHOW_MILLIS);
	}
}
