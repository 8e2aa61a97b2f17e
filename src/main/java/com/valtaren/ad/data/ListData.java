/*
 * Shared static state: JsonData.SaveJSONArray clears and refills dataList, each map keyed by the
 * ad's field names.
 */
package com.valtaren.ad.data;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The ads last loaded, one map per ad, and the app id they were loaded for. */
public class ListData {
	public static String AppID;
	public static List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
}
