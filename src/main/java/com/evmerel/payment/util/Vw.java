/*
 * Builds a check value for a POST request by hashing the URL together with its parameters sorted
 * by name.
 */
package com.evmerel.payment.util;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class Vw {
	/**
	 * The check value of a POST to url: MD5 (lower-case hex) of url, "?", then the non-empty
	 * params as "name=value" joined by "&" in name order.
	 */
	public static String getValueForPostRequest(String url, HashMap<String, String> params) {
		StringBuilder text = new StringBuilder(url).append('?');
		// Starts empty so only parameters after the first get a "&"; e.g. {b=2, a=1} gives
		// "url?a=1&b=2".
		String separator = "";
		for (Map.Entry<String, String> param : new TreeMap<String, String>(params).entrySet()) {
			if (!UtilTool.checkStringNull(param.getValue())) {
				text.append(separator).append(param.getKey()).append('=').append(param.getValue());
				separator = "&";
			}
		}
		return UtilTool.md5(text.toString());
	}
}
