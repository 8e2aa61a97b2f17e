/*
 * A separate type with the same behaviour as DetailBackClickListener: a tap finishes the detail
 * activity.
 */
package com.evmerel.payment.dealRecord;

/** The title bar's back area closes a record's detail, as its button does. */
public class DetailLayoutClickListener extends DetailBackClickListener {
	public DetailLayoutClickListener(VivoDealRecordDetailActivity activity) {
		super(activity);
	}
}
