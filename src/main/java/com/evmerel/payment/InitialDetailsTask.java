/*
 * Loads a promotion's details. doInBackground posts the pairs given to execute to DETAILS_URL.
 * onPostExecute, on the UI thread, takes the "content" field of the JSON answer as HTML, loads it
 * into detailsWebView, shows the view and hides loadProgress.
 */
package com.evmerel.payment;

import android.os.AsyncTask;
import android.view.View;

import com.evmerel.payment.network.NetworkRequestAgent;
import com.evmerel.payment.util.ResourceUtil;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

/** Asks the payment service for a promotion's details page and shows it in the web view. */
public class InitialDetailsTask extends AsyncTask<NameValuePair, Void, String> {
	public static final String DETAILS_URL = "https://pay.example/vcoin/activity/detail";
	private final PaymentDetailsActivity activity;

	public InitialDetailsTask(PaymentDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(NameValuePair... params) {
		return new NetworkRequestAgent(activity).sendRequest(DETAILS_URL, params);
	}

	@Override
	protected void onPostExecute(String answer) {
		String page;
		try {
			// A null or non-JSON answer, or one without content, shows the server-failed text in
			// the web view instead, so the progress is hidden either way.
			page = new JSONObject(answer).getString("content");
		} catch (Exception e) {
			page = activity.getString(ResourceUtil.getStringId(activity.getApplication(), "bbk_msg_server_failed"));
		}
		// Loaded as UTF-8 HTML with no base URL and no history URL.
		activity.detailsWebView.loadDataWithBaseURL(null, page, "text/html", "utf-8", null);
		activity.detailsWebView.setVisibility(View.VISIBLE);
		activity.loadProgress.setVisibility(View.GONE);
	}
}
