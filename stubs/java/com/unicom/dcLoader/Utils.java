package com.unicom.dcLoader;

import android.content.Context;

/**
 * Stand-in for China Unicom's billing SDK, a carrier's billing service that is not rebuilt here.
 * A payment answers unpaid (FAIL) unless a test's own call to setResult gives another result
 * code (SUCCESS, CANCEL, or any other).
 */
public class Utils {
	public static final int SUCCESS = 1;
	public static final int FAIL = 2;
	public static final int CANCEL = 3;

	public interface UnipayPayResultListener {
		void PayResult(String paycode, int flag, int flag2, String error);
	}

	private static Utils instance;
	private static int result = FAIL;
	private static Context initialized;

	public static synchronized Utils getInstances() {
		if (instance == null) {
			instance = new Utils();
		}
		return instance;
	}

	public void initSDK(Context context, UnipayPayResultListener listener) {
		initialized = context;
	}

	public void pay(Context context, String payCode, UnipayPayResultListener listener) {
		int flag = initialized != null ? result : FAIL;
		listener.PayResult(payCode, flag, 0, flag == SUCCESS ? "" : "unpaid");
	}

	/** The context the SDK was last initialized with, or null. */
	public static Context initializedWith() {
		return initialized;
	}

	/** For tests only: the result code that the next payments answer. */
	public static void setResult(int code) {
		result = code;
	}
}
