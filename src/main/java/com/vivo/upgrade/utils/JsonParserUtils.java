/*
 * Reads optional JSON fields with defaults instead of exceptions for missing keys; a present value
 * of the wrong type still throws JSONException.
 */
package com.vivo.upgrade.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonParserUtils {
	/** The int under key, 0 when absent. */
	public static int getInt(String key, JSONObject object) throws JSONException {
		return object.has(key) ? object.getInt(key) : 0;
	}

	/** The text under key as sent, null when absent or null. */
	public static String getRawString(String key, JSONObject object) throws JSONException {
		return object.has(key) && !object.isNull(key) ? object.getString(key) : null;
	}
}
