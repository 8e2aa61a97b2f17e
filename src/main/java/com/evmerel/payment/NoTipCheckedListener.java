/*
 * Saves the promotion's "don't show again" state on every change, true or false, under actionId
 * plus the package name, so unticking clears it again, unlike ActionConfirmListener, which only
 * ever saves true.
 */
package com.evmerel.payment;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.evmerel.payment.util.UtilTool;
import com.vivo.sdkplugin.Utils.VivoMakeDiffUtil;

/** Keeps "don't show again" of the promotion for this game's package as it is ticked. */
public class NoTipCheckedListener implements CompoundButton.OnCheckedChangeListener {
	private final PaymentActionActivity activity;
	private final String actionId;

	public NoTipCheckedListener(PaymentActionActivity activity, CheckBox box, String actionId) {
		this.activity = activity;
		this.actionId = actionId;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		UtilTool.setShprefsaAtionRecord(activity, actionId + VivoMakeDiffUtil.getPackageName(activity), isChecked);
	}
}
