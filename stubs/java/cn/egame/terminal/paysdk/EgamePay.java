/*
 * In this stub, pay succeeds only after init, setPaid(true) and a toolsAlias param; otherwise it
 * calls payFailed.
 */
package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;

/**
 * Stand-in for the Egame (China Telecom) billing SDK, a carrier's billing service that is not
 * rebuilt here. An order answers unpaid (payFailed with FAILED) unless a test's own call to
 * setPaid(true) says the next orders are paid.
 */
public class EgamePay {
	public static final int FAILED = -1;
	private static boolean paid;
	private static Context initialized;

	public static void init(Context context) {
		initialized = context;
	}

	public static void pay(Activity activity, HashMap<String, String> params, EgamePayListener listener) {
		if (initialized != null && paid && params.get("toolsAlias") != null) {
			listener.paySuccess(params);
		} else {
			listener.payFailed(params, FAILED);
		}
	}

	/** The context the SDK was last initialized with, or null. */
	public static Context initializedWith() {
		return initialized;
	}

	/** For tests only: whether the billing service takes the payment. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}
}
