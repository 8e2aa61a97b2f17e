/*
 * Wraps an inflated header layout whose height is the only thing ever changed, so a pull reveals
 * the header by setting that height.
 */
package com.evmerel.payment.dealRecord;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.vivo.sdkplugin.Utils.MResource;

/**
 * VivoFootRefreshListView's pull-down header: its content shows as far as it is pulled.
 */
public class VivoListViewHeader extends LinearLayout {
	private final View container;

	public VivoListViewHeader(Context context) {
		super(context);
		// Inflated without a parent, so the layout's own root params are dropped and replaced by
		// those given to addView below.
		container = LayoutInflater.from(context).inflate(MResource.getIdByName(context, "layout", "vivo_listview_header"), null);
		// Starts at height 0, fully hidden, until setVisiableHeight raises it.
		addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
	}

	public int getVisiableHeight() {
		// Reads the height last set, not the measured one, so it answers at once, even before a
		// layout pass.
		return container.getLayoutParams().height;
	}

	/** Shows height pixels of the header; a negative height counts as 0. */
	public void setVisiableHeight(int height) {
		LayoutParams lp = (LayoutParams) container.getLayoutParams();
		lp.height = Math.max(height, 0);
		container.setLayoutParams(lp);
	}

	/** The header shows no state text, so a state change leaves it as it is. */
	public void setState(int state) {
	}
}
