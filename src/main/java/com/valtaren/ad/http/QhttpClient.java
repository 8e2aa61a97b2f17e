/*
 * Wraps one shared asynchronous HTTP client for the ad SDK: get passes requests straight through,
 * and sendCilickData sends a click report built from UrlParams.listP plus the position and only
 * logs the result.
 */
package com.valtaren.ad.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.valtaren.ad.utils.MyLog;

import org.apache.http.Header;

public class QhttpClient {
	private static final String TAG = QhttpClient.class.getSimpleName();
	/**
	 * One client instance serves every request made through this class.
	 */
	private static final AsyncHttpClient client = new AsyncHttpClient();

	public static void get(String url, RequestParams params, AsyncHttpResponseHandler handler) {
		client.get(url, params, handler);
	}

	/** Reports a click on the ad at position of the app's list. */
	public static void sendCilickData(Context context, String appId, int position) {
		RequestParams params = UrlParams.listP(context, appId);
		// The position travels as text, e.g. 3 becomes "3", next to appid, deviceid, package,
		// model and os.
		params.put("position", String.valueOf(position));
		client.get(UrlParams.s_ClickUrl, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] body) {
				MyLog.LogI(TAG, "click", String.valueOf(statusCode), MyLog.getLineNumber());
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
				MyLog.LogE(TAG, "click", String.valueOf(error), MyLog.getLineNumber());
			}
		});
	}
}
