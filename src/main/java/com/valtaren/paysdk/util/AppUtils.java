/*
 * Shows an Android toast with the given text on the activity for the long duration.
 */
package com.valtaren.paysdk.util;

import android.app.Activity;
import android.widget.Toast;

public class AppUtils {

	public static void Toast(Activity act, String content) {
		Toast.makeText(act, content, Toast.LENGTH_LONG).show();
	}

}
