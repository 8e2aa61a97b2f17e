/*
 * Looks up resource ids by type and text name through MResource, so layouts, view ids and strings
 * are found by name; PaymentType uses getStringResource for its cancel and error texts.
 */
package com.belvitro.iqoo.payment.util;

import android.content.Context;

import com.vivo.sdkplugin.Utils.MResource;

/** The payment types' resources by name. */
public class ResourceGetter {
	public static int getLayoutResource(Context context, String name) {
		return MResource.getIdByName(context, "layout", name);
	}

	public static int getIdResource(Context context, String name) {
		return MResource.getIdByName(context, "id", name);
	}

	public static int getStringResource(Context context, String name) {
		return MResource.getIdByName(context, "string", name);
	}
}
