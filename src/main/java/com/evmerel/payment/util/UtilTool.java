/*
 * Static helpers with no fields of their own. The promotion checks all go through tasks and
 * topActivity, which read the running tasks from ActivityManager and treat the first one as in
 * front. The request signature is built from checkStringNull and md5. The do-not-show-again flags
 * for promotions live in their own private preferences file, keyed by whatever key the caller
 * passes.
 */
package com.evmerel.payment.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.vivo.sdkplugin.Utils.VivoMakeDiffUtil;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class UtilTool {
	/** The promotions screen, which the union APK starts by name. */
	public static final String PAYMENT_ACTION_ACTIVITY = "com.evmerel.payment.PaymentActionActivity";
	private static final String ACTION_RECORD_PREFS = "payment_action_record";

	public static boolean checkStringNull(String value) {
		// Blank counts as null: e.g. "  " is null here, " a " is not.
		return value == null || value.trim().length() == 0;
	}

	/** Whether the user chose not to see the promotion under key again. */
	public static boolean getShprefsaAtionRecord(Context context, String key) {
		return context.getSharedPreferences(ACTION_RECORD_PREFS, Context.MODE_PRIVATE).getBoolean(key, false);
	}

	public static void setShprefsaAtionRecord(Context context, String key, boolean noMoreTip) {
		context.getSharedPreferences(ACTION_RECORD_PREFS, Context.MODE_PRIVATE).edit().putBoolean(key, noMoreTip)
				.commit();
	}

	/** Whether the game's package is what the front task shows. */
	public static boolean isGameOnForeground(Context context) {
		ComponentName top = topActivity(context);
		// Compares package names only, so any screen of the game's package in front counts.
		return top != null && top.getPackageName().equals(VivoMakeDiffUtil.getPackageName(context));
	}

	/** Whether a running task has the promotions screen on top. */
	public static boolean isPaymentActionOnTop(Context context) {
		// Looks at every task, not only the front one, so a promotions screen on top of a
		// background task also counts.
		for (ActivityManager.RunningTaskInfo task : tasks(context)) {
			if (isAction(task.topActivity)) {
				return true;
			}
		}
		return false;
	}

	/** Whether the promotions screen is open in a task but not in front, so it must be brought back. */
	public static boolean isNeedStartActionActivity(Context context) {
		// If the screen is already in front, nothing needs bringing back. Otherwise a task holding
		// it as its top or base activity means it must be.
		if (isAction(topActivity(context))) {
			return false;
		}
		for (ActivityManager.RunningTaskInfo task : tasks(context)) {
			if (isAction(task.topActivity) || isAction(task.baseActivity)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The request's signature: MD5 (lower-case hex) of the non-empty params as "name=value" joined
	 * by "&" in name order, then "&" and the MD5 of key.
	 */
	public static String generateSignture(HashMap<String, String> params, String key) {
		StringBuilder text = new StringBuilder();
		// A TreeMap copy sorts the names, so the signature does not depend on HashMap order; e.g.
		// {b=2, a=1} always signs "a=1&b=2&…".
		for (Map.Entry<String, String> param : new TreeMap<String, String>(params).entrySet()) {
			// Null and blank values are left out altogether, name included, so they cannot change
			// the signature.
			if (!checkStringNull(param.getValue())) {
				text.append(param.getKey()).append('=').append(param.getValue()).append('&');
			}
		}
		// Each kept pair ends with "&", so the key's hash follows the last pair directly. For
		// example, {a=1} with key k signs md5("a=1&" + md5("k")), and with no kept pairs only
		// md5(md5(key)) is signed. A null key is hashed as if it were empty.
		return md5(text.append(md5(key == null ? "" : key)).toString());
	}

	public static String md5(String text) {
		try {
			// Uses UTF-8 bytes, so non-ASCII values give the same digest on every device.
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// b & 0xff turns the signed byte into 0–255 so that %02x gives two hex digits;
				// e.g. byte -1 gives "ff", not a negative number.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			// Java requires every platform to offer MD5 and UTF-8, so the checked exceptions are
			// wrapped as unchecked rather than declared.
			throw new IllegalStateException(e);
		}
	}

	/** Sends what with msg as its obj to handler. */
	public static void handlerMessage(Handler handler, int what, String msg) {
		// obtainMessage takes a Message from the pool and sets this handler as its target, so
		// sendMessage delivers it on the handler's looper.
		Message message = handler.obtainMessage(what);
		message.obj = msg;
		handler.sendMessage(message);
	}

	private static boolean isAction(ComponentName component) {
		// Compares the full class name with PAYMENT_ACTION_ACTIVITY; a null component never
		// matches.
		return component != null && component.getClassName().equals(PAYMENT_ACTION_ACTIVITY);
	}

	@SuppressWarnings("deprecation")
	private static List<ActivityManager.RunningTaskInfo> tasks(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Integer.MAX_VALUE asks for every task; the list comes most recent first.
		return am.getRunningTasks(Integer.MAX_VALUE);
	}

	private static ComponentName topActivity(Context context) {
		List<ActivityManager.RunningTaskInfo> tasks = tasks(context);
		// No tasks gives null, which isGameOnForeground and isAction both take as no match.
		return tasks.isEmpty() ? null : tasks.get(0).topActivity;
	}
}
