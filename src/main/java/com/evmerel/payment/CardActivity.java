/*
 * Card entry screen. onCreate reads the order from the "orderInfo" extra and wires the back and
 * submit buttons. submit checks both fields, stores number, password and a fixed card type in the
 * order, and starts a PaymentGW payment with resultHandler as callback. The payment's message
 * reaches resultHandler, whose what decides the result passed to
 * RechargeChoiceActivity.returnPayResult.
 */
package com.evmerel.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belvitro.iqoo.payment.payment.PaymentGW;
import com.evmerel.payment.model.OrderInfo;
import com.evmerel.payment.util.ResourceUtil;
import com.evmerel.payment.util.UtilTool;

/**
 * Recharges with a phone recharge card, charged through PaymentGW's card type. Returns the
 * "pay_result" Bundle ("success" or "fail") to the recharge screen, or result 4 with the order
 * on back.
 */
public class CardActivity extends Activity {
	private OrderInfo orderInfo;
	private EditText numberInput;
	private EditText passwordInput;

	/**
	 * Created on the UI thread, so handleMessage runs there; what 0 gives "success" and any other
	 * value, such as the failures' 1, gives "fail".
	 */
	private final Handler resultHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			RechargeChoiceActivity.returnPayResult(CardActivity.this, orderInfo, msg.what == 0 ? "success" : "fail");
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutId(getApplication(), "bbk_activity_game_card"));
		// Must be present: submit writes the card fields into it and back returns it.
		orderInfo = (OrderInfo) getIntent().getParcelableExtra("orderInfo");
		((TextView) findViewById(ResourceUtil.getId(getApplication(), "card_pay_title")))
				.setText(ResourceUtil.getStringId(getApplication(), "bbk_card"));
		numberInput = (EditText) findViewById(ResourceUtil.getId(getApplication(), "card_number"));
		passwordInput = (EditText) findViewById(ResourceUtil.getId(getApplication(), "card_passwd"));
		findViewById(ResourceUtil.getId(getApplication(), "titleLeftBtn")).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});
		findViewById(ResourceUtil.getId(getApplication(), "submit_game_card")).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				submit();
			}
		});
	}

	private void submit() {
		// Leading and trailing spaces are trimmed before the checks and before the values go into
		// the order.
		String number = numberInput.getText().toString().trim();
		String password = passwordInput.getText().toString().trim();
		// The number is checked first, so with both fields empty only the number toast shows and
		// nothing is paid.
		if (UtilTool.checkStringNull(number)) {
			Toast.makeText(this, ResourceUtil.getStringId(getApplication(), "bbk_card_num_empty"), Toast.LENGTH_SHORT).show();
		} else if (UtilTool.checkStringNull(password)) {
			Toast.makeText(this, ResourceUtil.getStringId(getApplication(), "bbk_card_pwd_empty"), Toast.LENGTH_SHORT).show();
		} else {
			orderInfo.setCard_num(number);
			orderInfo.setCard_pwd(password);
			// The card type is fixed here for every card this screen submits.
			orderInfo.setCard_type("100001");
			new PaymentGW(this, getString(ResourceUtil.getStringId(getApplication(), "bbk_card_s"))).payment(this,
					resultHandler, orderInfo);
		}
	}

	@Override
	public void onBackPressed() {
		// Back returns the order, including any card fields set by an earlier submit, with result
		// code 4.
		setResult(4, new Intent().putExtra("orderInfo", orderInfo));
		finish();
	}
}
