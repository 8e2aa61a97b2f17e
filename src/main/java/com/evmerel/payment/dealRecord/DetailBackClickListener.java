/*
 * Reuses TitleBackClickListener's finish-on-tap for the detail screen, through that class's
 * package-private Activity constructor.
 */
package com.evmerel.payment.dealRecord;

/** The title bar's back button closes a record's detail. */
public class DetailBackClickListener extends TitleBackClickListener {
	public DetailBackClickListener(VivoDealRecordDetailActivity activity) {
		super(activity);
	}
}
