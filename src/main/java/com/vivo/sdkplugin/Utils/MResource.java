/*
 * Looks names up with Resources.getIdentifier in the application's package, taken from
 * ApplicationInfo rather than from the context itself.
 */
package com.vivo.sdkplugin.Utils;

import android.content.Context;

/** Resources by type and name, for code that ships without its R class. */
public class MResource {
	/** The id of the app's resource of type and name, or 0 when there is none. */
	public static int getIdByName(Context context, String type, String name) {
		return context.getResources().getIdentifier(name, type, context.getApplicationInfo().packageName);
	}
}
