/*
 * Holds the service endpoints and builds the common query parameters; every request in ADManager
 * and QhttpClient starts from listP and then adds its own fields.
 */
package com.valtaren.ad.http;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.loopj.android.http.RequestParams;

/** The ad service's addresses and the parameters every request carries. */
public class UrlParams {
	/** Whether the ad screens use the ids of the committed R class instead of names. */
	public static boolean isLocationResource = false;
	/**
	 * Every endpoint is this base plus a path; the public static URLs can be reassigned at run
	 * time.
	 */
	private static final String HOST = "http://ad.example/ad/";
	public static String s_ListUrl = HOST + "list";
	public static String s_SingleUrl = HOST + "single";
	public static String s_ConfigUrl = HOST + "config";
	public static String s_BalanceUrl = HOST + "balance";
	public static String s_ConsumeUrl = HOST + "consume";
	public static String s_ClickUrl = HOST + "click";

	/** The app id and the facts of the device that the service keys its ads and points on. */
	public static RequestParams listP(Context context, String appId) {
		// A new RequestParams on each call, so callers may add their own fields without affecting
		// other requests.
		RequestParams params = new RequestParams();
		params.put("appid", appId);
		// The ANDROID_ID setting identifies the device to the service.
		params.put("deviceid", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
		params.put("package", context.getPackageName());
		params.put("model", Build.MODEL);
		params.put("os", Build.VERSION.RELEASE);
		return params;
	}
}
