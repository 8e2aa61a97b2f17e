/*
 * Reveals the WebView when its load progress reaches 100; earlier reports change nothing, and
 * nothing here hides it again.
 */
package com.evmerel.payment;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** Shows the details page once it has loaded. */
public class ProgressWebChromeClient extends WebChromeClient {
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (newProgress == 100) {
			view.setVisibility(WebView.VISIBLE);
		}
	}
}
