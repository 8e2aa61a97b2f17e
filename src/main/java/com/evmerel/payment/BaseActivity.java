/*
 * Base for payment screens with a left title button. titleLeftButton looks the button up by name
 * on every call, so showTitleLeftButton and onTitleLeftButtonPressed work only after
 * setContentView has set a layout containing "titleLeftBtn".
 */
package com.evmerel.payment;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.evmerel.payment.util.ResourceUtil;

/** A payment screen whose layout has a title bar with a left button, "titleLeftBtn". */
public class BaseActivity extends Activity {
	private TextView titleLeftButton() {
		return (TextView) findViewById(ResourceUtil.getId(getApplication(), "titleLeftBtn"));
	}

	/** Shows the title bar's left button with the text textResId. */
	public void showTitleLeftButton(int textResId) {
		TextView button = titleLeftButton();
		button.setText(textResId);
		button.setVisibility(View.VISIBLE);
	}

	public void onTitleLeftButtonPressed(View.OnClickListener listener) {
		titleLeftButton().setOnClickListener(listener);
	}
}
