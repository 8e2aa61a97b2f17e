/*
 * Confirm handler for one shown promotion, built with its id, its "don't show again" box and its
 * Action.
 */
package com.evmerel.payment;

import android.view.View;
import android.widget.CheckBox;

import com.evmerel.payment.action.Action;
import com.evmerel.payment.action.ActionAdapter;
import com.evmerel.payment.util.UtilTool;
import com.vivo.sdkplugin.Utils.VivoMakeDiffUtil;

/** Keeps "don't show again" when ticked, opens the promotion's details, and closes the screen. */
public class ActionConfirmListener implements View.OnClickListener {
	private final PaymentActionActivity activity;
	private final String actionId;
	private final CheckBox noTipBox;
	private final Action action;

	public ActionConfirmListener(PaymentActionActivity activity, String actionId, CheckBox noTipBox, Action action) {
		this.activity = activity;
		this.actionId = actionId;
		this.noTipBox = noTipBox;
		this.action = action;
	}

	@Override
	public void onClick(View v) {
		// The record's key is actionId plus the game's package name, so a promotion is muted per
		// game; an unticked box leaves any earlier record unchanged.
		if (noTipBox.isChecked()) {
			UtilTool.setShprefsaAtionRecord(activity, actionId + VivoMakeDiffUtil.getPackageName(activity), true);
		}
		// The details screen is started before the dialog closes and this activity finishes, so it
		// opens on top of whatever lies below.
		activity.startActivity(ActionAdapter.detailsIntent(activity, action));
		activity.closeActionDetailsDialog();
		activity.finish();
	}
}
