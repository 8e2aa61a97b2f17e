/*
 * Fetches one page of records off the main thread and puts them into the activity's list. The page
 * number is copied when the task is built, so it still names this answer's page even if pageNum
 * changes before the answer arrives. onPostExecute first stops the list's loading state, then
 * parses the answer, then either replaces or extends the adapter's data.
 */
package com.evmerel.payment.dealRecord;

import android.os.AsyncTask;

import com.evmerel.payment.network.NetworkRequestAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Asks the payment service for one page of the user's deal records: page 1 fills the list,
 * later pages add to it; an empty first page or a failure shows the no-data view, and a page
 * shorter than PAGE_SIZE ends load-more.
 */
public class DealRecordTask extends AsyncTask<NameValuePair, Void, String> {
	public static final String RECORDS_URL = "https://pay.example/vcoin/transaction/query";
	public static final int PAGE_SIZE = 10;
	private final VivoDealRecordActivity activity;
	private final int pageNum;

	public DealRecordTask(VivoDealRecordActivity activity) {
		this.activity = activity;
		this.pageNum = activity.pageNum;
	}

	@Override
	protected String doInBackground(NameValuePair... params) {
		return new NetworkRequestAgent(activity).sendRequest(RECORDS_URL, params);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onPostExecute(String answer) {
		// Called before parsing, so the loading state ends on success and on failure alike.
		VivoDealRecordActivity.stopListLoading(activity);
		List<MDealRecordInfo> records = new ArrayList<MDealRecordInfo>();
		try {
			JSONArray list = new JSONObject(answer).getJSONArray("records");
			for (int i = 0; i < list.length(); i++) {
				JSONObject item = list.getJSONObject(i);
				MDealRecordInfo record = new MDealRecordInfo();
				// Every field is optional: a missing one becomes the empty string rather than a
				// failure.
				record.setAmount(item.optString("amount"));
				record.setTicketAmount(item.optString("ticketAmount"));
				record.setDesc(item.optString("desc"));
				record.setType(item.optString("type"));
				record.setOrderNum(item.optString("orderNum"));
				record.setTime(item.optString("time"));
				record.setAccount(item.optString("account"));
				records.add(record);
			}
		} catch (Exception e) {
			// A null answer, or one without "records", ends here, and the records parsed so far
			// are dropped.
			VivoDealRecordActivity.showLoadFailure(activity);
			return;
		}
		if (pageNum == 1) {
			// An empty later page is not a special case: it adds nothing and only turns load-more
			// off below.
			if (records.isEmpty()) {
				activity.showNoData();
				return;
			}
			// The activity keeps the first page's list, while later pages go only to the adapter.
			activity.dealList = records;
			activity.adapter.setData(records);
			VivoDealRecordActivity.showListView(activity);
		} else {
			activity.adapter.addData(records);
		}
		// A full page keeps load-more on. For example, 10 records keep it on and 7 turn it off. A
		// last page of exactly 10 leaves it on, and the next pull then returns an empty page that
		// turns it off.
		activity.listView.setPullLoadEnable(records.size() >= PAGE_SIZE);
	}
}
