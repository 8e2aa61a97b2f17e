/*
 * Turns the ad service's JSON answer into the string maps kept in ListData.dataList, one map per
 * ad.
 */
package com.valtaren.ad.http;

import com.valtaren.ad.data.ListData;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonData {
	/**
	 * The keys copied into each map; a field the ad lacks is stored as an empty string by
	 * optString.
	 */
	private static final String[] FIELDS = { "name", "info", "point", "pointName", "loadUrl", "apkUrl" };

	/** Replaces ListData.dataList with the ads of the answer's "content" array. */
	public static void SaveJSONArray(JSONObject response) throws JSONException {
		JSONArray content = response.getJSONArray("content");
		ListData.dataList.clear();
		for (int i = 0; i < content.length(); i++) {
			JSONObject ad = content.getJSONObject(i);
			Map<String, String> map = new HashMap<String, String>();
			for (String field : FIELDS) {
				map.put(field, ad.optString(field));
			}
			ListData.dataList.add(map);
		}
	}
}
