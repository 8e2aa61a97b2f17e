package com.belvitro.iqoo.payment.network;

import java.util.Hashtable;

import org.apache.http.NameValuePair;

/**
 * Provides the attributes to set up a connection and interact with an HTTP server.
 */
public interface TransportAgent {
	
	/**
	 * Header names are kept as constants so implementations send and read the same spelling.
	 */
	String HEADER_CONTENT_LENGTH = "Content-Length";
	/**
	 * This is not a standard HTTP header, so it only has meaning to a server that reads it.
	 */
	String HEADER_UNCOMPRESSED_CONTENT_LENGTH = "Uncompressed-Content-Length";
	
	/**
	 * Set the URL this agent will connect to.
	 */
	public void setRequestURL(String url);
	
	/**
	 * Set the request content type the client will be sending.
	 */
	public void setRequestContentType(String contentType);

	/**
	 * Set the custom Http header. The string key is header name. The string value is the header value
	 */
	public void setCustomHeaders(Hashtable mapping);	
	
	/**
	 * Send a request to the URL set by setRequestURL.
	 */
	public String sendRequest(String request);
	
	/**
	 * Send a request to the URL set by setRequestURL.
	 */
	public String sendRequest(String request, String extra);
	
	/**
	 * Send a request with the given parameters to the URL set by setRequestURL.
	 */
	public String sendRequest(NameValuePair... params);
	
	/**
	 * Send a raw request to the URL set by setRequestURL.
	 * 
	 * @param data
	 * @return response data in bytes
	 */
	public byte[] sendRequest(byte[] data);
	
	/**
	 * Get the response data.
	 */
	public String getResponseData();
}
