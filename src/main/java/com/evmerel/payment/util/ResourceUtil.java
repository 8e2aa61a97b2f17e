/*
 * Each method asks MResource for a resource id by type and name, so the screens find resources by
 * name at run time rather than through generated fields. For example, getStringId(context,
 * "bbk_msg_server_failed") looks up that string.
 */
package com.evmerel.payment.util;

import android.content.Context;

import com.vivo.sdkplugin.Utils.MResource;

/** The payment screens' resources by name. */
public class ResourceUtil {
	public static int getDrawableId(Context context, String name) {
		return MResource.getIdByName(context, "drawable", name);
	}

	public static int getStringId(Context context, String name) {
		return MResource.getIdByName(context, "string", name);
	}

	public static int getLayoutId(Context context, String name) {
		return MResource.getIdByName(context, "layout", name);
	}

	public static int getId(Context context, String name) {
		return MResource.getIdByName(context, "id", name);
	}

	public static int getStyleId(Context context, String name) {
		return MResource.getIdByName(context, "style", name);
	}

	public static int getDimenId(Context context, String name) {
		return MResource.getIdByName(context, "dimen", name);
	}
}
