/*
 * Builds a form-encoded request from the params, sends it over HttpURLConnection on the caller's
 * thread, maps the HTTP outcome to a NetConnectTask code and reports the body and code to the
 * listener once. Only a missing answer (an IOException) leads to another attempt; any HTTP status
 * ends the loop. Set the listener and the attempt count before calling connect.
 */
package com.vivo.upgrade.net;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends params to url (TYPE_POST as a form, TYPE_GET in the query), trying up to the set number
 * of times while no answer comes, and hands the outcome to the listener.
 */
public class ConnectTask extends NetConnectTask {
	public static final int TYPE_POST = 0;
	public static final int TYPE_GET = 1;
	private static final int TIMEOUT = 10000;
	private final Context mContext;
	private final String mUrl;
	private final HashMap<String, String> mParams;
	private final int mType;
	private NetResponseListener mListener;
	/**
	 * Attempts allowed; 1 means no retry, and 0 or less sends nothing and reports
	 * CONN_NETWORK_ERROR with a null body.
	 */
	private int mConnectTimes = 1;

	public ConnectTask(Context context, String url, HashMap<String, String> params, int type) {
		mContext = context;
		mUrl = url;
		mParams = params;
		mType = type;
	}

	public void setNetResponseListener(NetResponseListener listener) {
		mListener = listener;
	}

	public void setConnectTimes(int times) {
		mConnectTimes = times;
	}

	/** Runs the request on the calling thread; without a network nothing is sent. */
	public void connect() {
		String body = null;
		int status = CONN_NETWORK_ERROR;
		boolean online = !"null".equals(NetUtils.getConnectionTypeName(mContext));
		// Retries only while status is still CONN_NETWORK_ERROR: with 3 attempts, an IOException
		// followed by a 503 makes two attempts and ends with CONN_SERVER_ERROR.
		for (int i = 0; online && i < mConnectTimes && status == CONN_NETWORK_ERROR; i++) {
			try {
				String form = encode(mParams);
				// With no params the GET URL ends in a bare "?".
				URL url = new URL(mType == TYPE_GET ? mUrl + "?" + form : mUrl);
				HttpURLConnection connection = (HttpURLConnection) url.openConnection();
				connection.setConnectTimeout(TIMEOUT);
				connection.setReadTimeout(TIMEOUT);
				if (mType == TYPE_POST) {
					connection.setDoOutput(true);
					connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					OutputStream out = connection.getOutputStream();
					out.write(form.getBytes("UTF-8"));
					out.close();
				}
				int code = connection.getResponseCode();
				if (code >= 500) {
					status = CONN_SERVER_ERROR;
				} else if (code >= 400) {
					status = CONN_REFUSED;
				} else {
					body = read(connection.getInputStream());
					// An empty body still counts as an answer, so it ends the loop with
					// CONN_NO_CONTENT.
					status = body.isEmpty() ? CONN_NO_CONTENT : CONN_SUCCESS;
				}
				connection.disconnect();
			} catch (IOException e) {
				status = CONN_NETWORK_ERROR;
			}
		}
		if (mListener != null) {
			// isCancel is always false here; body stays null unless the last status was below 400.
			mListener.onResponse(false, body, status);
		}
	}

	private static String encode(Map<String, String> params) throws IOException {
		StringBuilder form = new StringBuilder();
		// Order follows HashMap iteration, not insertion; entries with null values are dropped, so
		// {a="1 2", b=null} gives a=1+2.
		for (Map.Entry<String, String> param : params.entrySet()) {
			if (param.getValue() == null) {
				continue;
			}
			if (form.length() > 0) {
				form.append('&');
			}
			form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(param.getValue(), "UTF-8"));
		}
		return form.toString();
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		// Stops at end of stream, when read returns -1.
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toString("UTF-8");
	}
}
