/*
 * Uploads reports without blocking the caller. connect copies the params map into name-value pairs
 * on a new thread and posts them to url through NetworkRequestAgent, repeating while the answer is
 * null. It then calls the listener on that same worker thread, not the UI thread. Of the
 * constructor's arguments only the context is kept.
 */
package com.belvitro.iqoo.payment.network;

import android.content.Context;

import com.evmerel.payment.network.NetworkRequestAgent;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Sends the SDK's reports to its service on a thread of their own and hands the answer to a
 * ConnectionListener.
 */
public class HttpConnectSDK {
	public interface ConnectionListener {
		/** The service's answer, or null when the report did not reach it. */
		void onResult(String response);
	}

	private final Context context;

	/** The two objects are the request's headers and proxy, neither of which reports use. */
	public HttpConnectSDK(Context context, Object headers, Object proxy) {
		this.context = context;
	}

	/**
	 * Posts params to url, trying up to tries times while no answer comes; the method, tag and
	 * extra of the older API are not used by reports.
	 */
	public void connect(final String url, final HashMap<String, String> params, int method, final int tries,
			Object extra, final ConnectionListener listener) {
		new Thread(new Runnable() {
			public void run() {
				// The map is read inside the worker thread, so the caller must not change params
				// after calling connect.
				NameValuePair[] pairs = new NameValuePair[params.size()];
				int i = 0;
				for (Map.Entry<String, String> param : params.entrySet()) {
					pairs[i++] = new BasicNameValuePair(param.getKey(), param.getValue());
				}
				String response = null;
				// A null answer counts as a failed try: with tries 3 and answers null, null, "ok"
				// the loop stops after the third call, and with tries 0 or less nothing is sent
				// and the listener gets null.
				for (int attempt = 0; attempt < tries && response == null; attempt++) {
					response = new NetworkRequestAgent(context).sendRequest(url, pairs);
				}
				// A null listener makes the upload fire-and-forget.
				if (listener != null) {
					listener.onResult(response);
				}
			}
		}, "HttpConnectSDK").start();
	}
}
