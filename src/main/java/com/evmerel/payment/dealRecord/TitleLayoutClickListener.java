package com.evmerel.payment.dealRecord;

/** The title bar's back area closes the records screen, as its button does. */
public class TitleLayoutClickListener extends TitleBackClickListener {
	public TitleLayoutClickListener(VivoDealRecordActivity activity) {
		super(activity);
	}
}
