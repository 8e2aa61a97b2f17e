package com.evmerel.payment.dealRecord;

/**
 * onLoadMore is called when a pull-up load starts, and onRefresh when a pull-down is released past
 * the threshold.
 */
public interface VivoFootRefreshListView$VivoPullRefreshListener {
	abstract void onLoadMore();

	abstract void onRefresh();
}
