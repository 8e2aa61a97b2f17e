/*
 * Holds only the list and forwards each tap to startLoadMore; the list decides what a tap does.
 */
package com.evmerel.payment.dealRecord;

import android.view.View;

/** A tap on the footer of a VivoFootRefreshListView loads more, as a pull up does. */
public class FooterClickListener implements View.OnClickListener {
	private final VivoFootRefreshListView listView;

	public FooterClickListener(VivoFootRefreshListView listView) {
		this.listView = listView;
	}

	@Override
	public void onClick(View v) {
		listView.startLoadMore();
	}
}
