/*
 * ConnectionListener for event reports: it only logs the receiver's event and the service's
 * answer, which is null when every try failed, and it runs on HttpConnectSDK's worker thread.
 */
package com.belvitro.iqoo.payment.util;

import android.util.Log;

import com.belvitro.iqoo.payment.network.HttpConnectSDK;

/** Hears how the event upload of a ManagePamentReceiver ended. */
public class ReportListener implements HttpConnectSDK.ConnectionListener {
	private final ManagePamentReceiver receiver;

	public ReportListener(ManagePamentReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void onResult(String response) {
		Log.d("ManagePamentReceiver", "report of " + receiver.mStringEventSDK + " answered " + response);
	}
}
