/*
 * Wraps resource-id lookup and reflective access to the hidden SystemProperties class, which Util
 * uses for the phone's build properties.
 */
package com.vivo.upgrade.utils;

import android.content.Context;

import com.vivo.sdkplugin.Utils.MResource;

public class Reflact {
	public static int getIdByName(Context context, String type, String name) {
		return MResource.getIdByName(context, type, name);
	}

	/** A system property through android.os.SystemProperties; def when absent or unreadable. */
	public static String getSystemProperties(String key, String def) {
		try {
			Class<?> properties = Class.forName("android.os.SystemProperties");
			// get is static, so invoke receives null as its target.
			return (String) properties.getMethod("get", String.class, String.class).invoke(null, key, def);
		} catch (Exception e) {
			return def;
		}
	}
}
