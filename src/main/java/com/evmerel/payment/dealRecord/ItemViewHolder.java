/*
 * Public fields with no logic; the row code sets and reads them, and nothing here checks that they
 * are set.
 */
package com.evmerel.payment.dealRecord;

import android.widget.ImageView;
import android.widget.TextView;

/** The views of one row of VivoFootRefreshAdapter. */
public class ItemViewHolder {
	public TextView nameView;
	public TextView timeView;
	public TextView amountView;
	public ImageView imageView;
}
