/*
 * Thin lookups that pass a resource type and name to MResource.getIdByName, so the ad screens work
 * without a compiled R class; each returns 0 when no such resource exists.
 */
package com.valtaren.ad.ui.helper;

import android.content.Context;

import com.vivo.sdkplugin.Utils.MResource;

/** The ad screens' resources by name. */
public class ResourceHelper {
	public static int getLayout(Context context, String name) {
		return MResource.getIdByName(context, "layout", name);
	}

	public static int getId(Context context, String name) {
		return MResource.getIdByName(context, "id", name);
	}

	public static int getString(Context context, String name) {
		return MResource.getIdByName(context, "string", name);
	}

	public static int getDrawable(Context context, String name) {
		return MResource.getIdByName(context, "drawable", name);
	}
}
