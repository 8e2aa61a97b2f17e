/*
 * Defines the status codes a request reports and the listener that receives them; the codes are
 * this code's own and do not equal the HTTP status, so a 200 with a body reports 300.
 */
package com.vivo.upgrade.net;

/**
 * A request to a server, whose outcome reaches a NetResponseListener as one of the codes below.
 */
public class NetConnectTask {
	/** The server answered with a body. */
	public static final int CONN_SUCCESS = 300;
	/** The server answered with an empty body. */
	public static final int CONN_NO_CONTENT = 206;
	/** The server refused the request (4xx). */
	public static final int CONN_REFUSED = 400;
	/** The server failed (5xx). */
	public static final int CONN_SERVER_ERROR = 500;
	/** No answer: no network, or the server could not be reached. */
	public static final int CONN_NETWORK_ERROR = 1001;

	public interface NetResponseListener {
		void onResponse(boolean isCancel, String in, int connStatus);
	}
}
