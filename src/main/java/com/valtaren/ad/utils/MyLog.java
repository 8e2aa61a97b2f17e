/*
 * Thin wrappers over android.util.Log that append the given line number to the message.
 */
package com.valtaren.ad.utils;

import android.util.Log;

/** The SDK's log: a title, a message and the caller's line. */
public class MyLog {
	public static void LogE(String tag, String title, String msg, int line) {
		Log.e(tag, title + " " + msg + " (line " + line + ")");
	}

	public static void LogI(String tag, String title, String msg, int line) {
		Log.i(tag, title + " " + msg + " (line " + line + ")");
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	/** The line of the code that called getLineNumber. */
	public static int getLineNumber() {
		// On Android the trace begins with the VM's own frame and Thread.getStackTrace, then this
		// method, so index 3 is its caller.
		return Thread.currentThread().getStackTrace()[3].getLineNumber();
	}
}
