/*
 * Launches an ACTION_VIEW intent for a URL; from a non-Activity context it adds
 * FLAG_ACTIVITY_NEW_TASK, which Android requires there.
 */
package com.valtaren.ad.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class ImageUtil {
	/** Opens url in the browser. */
	public static void goBrowser(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
