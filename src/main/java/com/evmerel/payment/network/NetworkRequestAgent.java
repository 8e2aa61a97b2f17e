/*
 * Every request is a blocking form POST, so it must run off the main thread, as the tasks'
 * doInBackground does. sendRequest checks the network first and builds a fresh client for each
 * call. It turns every failure into null, so callers only test for null.
 */
package com.evmerel.payment.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.belvitro.iqoo.payment.network.SSLSocketFactoryEx;

import java.security.KeyStore;
import java.util.Arrays;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * Posts to the payment service over http or https (https through SSLSocketFactoryEx) and answers
 * the body, or null when the request failed.
 */
public class NetworkRequestAgent {
	public static final int CONNECTION_NONE = 0;
	public static final int CONNECTION_MOBILE = 1;
	public static final int CONNECTION_WIFI = 2;
	/**
	 * Milliseconds, used both for connecting and for waiting on data; e.g. a server silent for 15
	 * s makes the call fail and return null.
	 */
	private static final int TIMEOUT = 15000;
	private final Context context;

	public NetworkRequestAgent(Context context) {
		this.context = context;
	}

	/** 0 without a network, 2 on wifi, 1 on any other network. */
	public static int getConnectionType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return CONNECTION_NONE;
		}
		// Any connected type other than wifi, such as mobile data or ethernet, counts as
		// CONNECTION_MOBILE.
		return info.getType() == ConnectivityManager.TYPE_WIFI ? CONNECTION_WIFI : CONNECTION_MOBILE;
	}

	/** Posts params as a form to url; null without a network or when the request failed. */
	public String sendRequest(String url, NameValuePair... params) {
		// Skips a request that cannot reach the server; the caller cannot tell this null from a
		// failed request.
		if (getConnectionType(context) == CONNECTION_NONE) {
			return null;
		}
		try {
			HttpPost post = new HttpPost(url);
			// The params become a URL-encoded UTF-8 form body; e.g. name=a and amount=1 give
			// "name=a&amount=1".
			post.setEntity(new UrlEncodedFormEntity(Arrays.asList(params), "UTF-8"));
			HttpResponse response = client().execute(post);
			// The body is read before the status is checked, so the entity is consumed even for an
			// error answer.
			String body = EntityUtils.toString(response.getEntity(), "UTF-8");
			// Only status 200 counts; any other status, e.g. 500 or even 201, gives null.
			return response.getStatusLine().getStatusCode() == 200 ? body : null;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * A new client and connection manager on every call, so no connection or cookie carries
	 * between requests.
	 */
	private static DefaultHttpClient client() throws Exception {
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, TIMEOUT);
		HttpConnectionParams.setSoTimeout(params, TIMEOUT);
		KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
		trustStore.load(null, null);
		SchemeRegistry registry = new SchemeRegistry();
		// Plain http uses port 80 and https port 443 by default; a port written in the URL takes
		// precedence.
		registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		registry.register(new Scheme("https", new SSLSocketFactoryEx(trustStore), 443));
		// The thread-safe connection manager and the client share the same timeout params.
		return new DefaultHttpClient(new ThreadSafeClientConnManager(params, registry), params);
	}
}
