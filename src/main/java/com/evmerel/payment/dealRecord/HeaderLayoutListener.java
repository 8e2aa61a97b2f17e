/*
 * Runs on every global layout of the tree it is registered with. The threshold therefore tracks
 * the header content's height after each layout change, not only the first.
 */
package com.evmerel.payment.dealRecord;

import android.view.ViewTreeObserver;

/** Takes the refresh threshold of a VivoFootRefreshListView from its header content's height. */
public class HeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	private final VivoFootRefreshListView listView;

	public HeaderLayoutListener(VivoFootRefreshListView listView) {
		this.listView = listView;
	}

	@Override
	public void onGlobalLayout() {
		listView.refreshThreshold = listView.headerContent.getHeight();
	}
}
