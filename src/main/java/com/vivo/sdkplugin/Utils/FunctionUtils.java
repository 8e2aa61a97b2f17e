/*
 * Converts dp to pixels by screen density, adding 0.5 to round: 10 dp at density 1.5 gives 15.
 */
package com.vivo.sdkplugin.Utils;

import android.content.Context;

public class FunctionUtils {
	/** dip in pixels of this screen. */
	public static int dipToPix(Context context, int dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
