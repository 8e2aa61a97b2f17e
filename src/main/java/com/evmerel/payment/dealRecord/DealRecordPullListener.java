/*
 * Changes the activity's shared pageNum before each request, because DealRecordTask copies pageNum
 * when it is constructed.
 */
package com.evmerel.payment.dealRecord;

/** Pulling the records list up asks for the next page; a refresh starts again at page 1. */
public class DealRecordPullListener implements VivoFootRefreshListView.VivoPullRefreshListener {
	private final VivoDealRecordActivity activity;

	public DealRecordPullListener(VivoDealRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		activity.pageNum++;
		activity.sendDealRequest();
	}

	@Override
	public void onRefresh() {
		// Page 1 makes DealRecordTask replace the list rather than add to it.
		activity.pageNum = 1;
		activity.sendDealRequest();
	}
}
