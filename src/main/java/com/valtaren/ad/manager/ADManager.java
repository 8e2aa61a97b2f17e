/*
 * Entry point of the ad SDK as a lazily created singleton. The ad wall opens an activity whose
 * intent carries the app id and a callback id from ActivityCallbackManager. The interstitial is
 * handed to SingleImageActivity. The config, balance and consume requests go through QhttpClient
 * with listP parameters, and Answer passes their results to the caller's callback.
 */
package com.valtaren.ad.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.valtaren.ad.Icallback.ActivityCallbackManager;
import com.valtaren.ad.Icallback.IDispatcherCallback;
import com.valtaren.ad.http.QhttpClient;
import com.valtaren.ad.http.UrlParams;
import com.valtaren.ad.ui.ADWallActivity;
import com.valtaren.ad.ui.SingleImageActivity;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * The ad SDK's entry: the ad wall, the interstitial, the app's ad config and its ad points.
 */
public class ADManager {
	private static ADManager instance;

	private ADManager(Context context) {
		// The image loader is process-wide; it is set up only when no one has done so yet, using
		// the application context rather than the caller's.
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		}
	}

	/**
	 * Synchronized so concurrent first calls create only one instance; the context passed on later
	 * calls is ignored.
	 */
	public static synchronized ADManager getInstance(Context context) {
		if (instance == null) {
			instance = new ADManager(context);
		}
		return instance;
	}

	public void showADWallView(Context context, String appId, IDispatcherCallback callback) {
		Intent intent = new Intent(context, ADWallActivity.class);
		intent.putExtra("appid", appId);
		// The callback is registered before the activity starts, so the id is already valid when
		// the screen reads the extra.
		intent.putExtra("callback_id", ActivityCallbackManager.addCallback(callback));
		// Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
		// Android throws.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	public void showADInterstitialView(Context context, String appId, IDispatcherCallback callback) {
		SingleImageActivity.loadSingleWall(context, appId, callback);
	}

	/** Answers {rc, content: {banner, offerwall}}: which ad views the app shows. */
	public void loadADView(Context context, String appId, IDispatcherCallback callback) {
		QhttpClient.get(UrlParams.s_ConfigUrl, UrlParams.listP(context, appId), new Answer(callback));
	}

	/** Answers {rc, content: {balance}}: the points the user has earned from ads. */
	public void checkPointWithTotalPoint(Context context, String appId, IDispatcherCallback callback) {
		QhttpClient.get(UrlParams.s_BalanceUrl, UrlParams.listP(context, appId), new Answer(callback));
	}

	/** Spends score points; answers {rc}, "0" when they were spent. */
	public void consumedIntegral(Context context, String appId, int score, IDispatcherCallback callback) {
		RequestParams params = UrlParams.listP(context, appId);
		// E.g. a score of 50 adds score=50 to the common parameters.
		params.put("score", String.valueOf(score));
		QhttpClient.get(UrlParams.s_ConsumeUrl, params, new Answer(callback));
	}

	/** Hands the service's JSON answer to onFinish and a failed request to onError. */
	private static class Answer extends JsonHttpResponseHandler {
		private final IDispatcherCallback callback;

		Answer(IDispatcherCallback callback) {
			this.callback = callback;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
			callback.onFinish(response);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, Throwable error, JSONObject response) {
			callback.onError();
		}

		/**
		 * The library calls this overload when the failed body is not JSON, so both failure paths
		 * end in onError.
		 */
		@Override
		public void onFailure(int statusCode, Header[] headers, String body, Throwable error) {
			callback.onError();
		}
	}
}
