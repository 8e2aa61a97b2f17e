/*
 * Loads the recharge screen's payment channels off the main thread and moves the screen among its
 * loading, list and retry layouts. onPreExecute shows only loading, and doInBackground posts the
 * given params to CHANNELS_URL. onPostExecute parses the JSON answer into the activity's channels
 * rows and binds them to the list. Those rows are the shared state SubmitClickListener later reads
 * by position.
 */
package com.evmerel.payment;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;

import com.evmerel.payment.network.NetworkRequestAgent;
import com.evmerel.payment.util.ResourceUtil;

import java.util.HashMap;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Asks the payment service which channels the recharge screen offers, and lists them (the first
 * chosen), or shows the retry layout with the error text.
 */
public class RechargeChannelsTask extends AsyncTask<NameValuePair, Void, String> {
	public static final String CHANNELS_URL = "https://pay.example/vcoin/channel/query";
	private final PaymentRechargeActivity activity;

	public RechargeChannelsTask(PaymentRechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		activity.loadingLayout.setVisibility(View.VISIBLE);
		activity.retryLayout.setVisibility(View.GONE);
		activity.channelListLayout.setVisibility(View.GONE);
	}

	@Override
	protected String doInBackground(NameValuePair... params) {
		// A null answer (no network, a failed request or a non-200 status) makes the JSONObject
		// constructor in onPostExecute throw, which leads to the retry layout.
		return new NetworkRequestAgent(activity).sendRequest(CHANNELS_URL, params);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onPostExecute(String answer) {
		activity.loadingLayout.setVisibility(View.GONE);
		try {
			JSONArray list = new JSONObject(answer).getJSONArray("channels");
			// Cleared only once the "channels" array was read, so an answer without that array
			// leaves the earlier rows as they were.
			activity.channels.clear();
			for (int i = 0; i < list.length(); i++) {
				JSONObject channel = list.getJSONObject(i);
				// payType is required: a channel without it throws and sends the whole answer to
				// the retry layout. "type" and "desc" fall back to 0 and the empty string.
				int payType = channel.getInt("payType");
				HashMap<String, Object> row = new HashMap<String, Object>();
				row.put("ItemText", PaymentRechargeActivity.getPayTypeName(activity, payType));
				// The icon is looked up by name; e.g. payType 3 gives the drawable
				// "bbk_channel_icon3".
				row.put("ItemImage", ResourceUtil.getDrawableId(activity.getApplication(), "bbk_channel_icon" + payType));
				row.put("type", Integer.valueOf(channel.optInt("type")));
				row.put("desc", channel.optString("desc"));
				row.put("payType", Integer.valueOf(payType));
				activity.channels.add(row);
			}
			// A new adapter is made on each load, over the same channels list that the submit
			// listener reads by position.
			activity.channelAdapter = new PaymentRechargeActivity.InfoAdapter(activity, activity, activity.channels);
			activity.channelListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			activity.channelListView.setAdapter(activity.channelAdapter);
			// Row 0 is checked so that a submit without a tap pays through the first channel. With
			// no channels, SubmitClickListener's size check stops the submit.
			activity.channelListView.setItemChecked(0, true);
			activity.channelListLayout.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			// Any failure, from a null answer to a missing field, ends here with the server-failed
			// text. The channel list stays hidden because onPreExecute hid it.
			activity.errorText.setText(ResourceUtil.getStringId(activity.getApplication(), "bbk_msg_server_failed"));
			activity.retryLayout.setVisibility(View.VISIBLE);
		}
	}
}
