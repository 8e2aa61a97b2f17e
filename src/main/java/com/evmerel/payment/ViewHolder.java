/*
 * A plain holder with no logic; its package-private fields stay unset until the code that builds a
 * channel row fills them.
 */
package com.evmerel.payment;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** The views of one row of the recharge screen's channel list. */
public class ViewHolder {
	TextView itemText;
	ImageView itemImage;
	TextView channelType;
	TextView channelDesc;
	ImageView cTypeBackground;
	RelativeLayout backgroundLayout;
}
