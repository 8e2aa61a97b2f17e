/*
 * ADManager's requests report back through onFinish with the parsed JSON answer or through
 * onError.
 */
package com.valtaren.ad.Icallback;

import org.json.JSONObject;

/**
 * What an ad call tells the game: the service's answer, a failed request, or a closed ad view.
 */
public interface IDispatcherCallback {
	void onFinish(JSONObject response);

	void onError();

	void onClosed();
}
