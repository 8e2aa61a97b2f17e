/*
 * Opens VivoDealRecordDetailActivity for the tapped row of the records list, passing the record in
 * the Intent under "dealItem".
 */
package com.evmerel.payment.dealRecord;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/** A tapped record opens its detail. */
public class DealItemClickListener implements AdapterView.OnItemClickListener {
	private final VivoDealRecordActivity activity;

	public DealItemClickListener(VivoDealRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		// Anything other than an MDealRecordInfo, null included, is ignored, so non-record rows do
		// nothing.
		if (item instanceof MDealRecordInfo) {
			Intent intent = new Intent(activity, VivoDealRecordDetailActivity.class);
			// The cast picks the putExtra overload for the record's own type.
			intent.putExtra("dealItem", (MDealRecordInfo) item);
			activity.startActivity(intent);
		}
	}
}
