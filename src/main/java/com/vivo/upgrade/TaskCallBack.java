/*
 * Lets the update check report a result code and poll for cancellation.
 */
package com.vivo.upgrade;

/** What the update check asks of the task that runs it. */
interface TaskCallBack {
	/** Shows the toast for a result code (200 latest, 400/500 server error, 1001 network error). */
	void onPublishProgress(int values);

	boolean isTaskCanceled();
}
