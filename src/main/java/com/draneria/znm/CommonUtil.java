/*
 * Stateless helpers, each taking a Context and asking the telephony, connectivity or package
 * manager afresh on every call with no caching. Lookups that fail with a caught exception fold
 * into a neutral value, "", 0 or null, rather than throwing. getPackageInfo is shared by the two
 * version getters.
 */
package com.draneria.znm;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Facts about the device, its SIM and this app.
 */
public class CommonUtil {
	/** The device id, or Android's id where the phone's is not readable; "" when neither is. */
	public static String getDeviceID(Context context) {
		String id = null;
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// Reading the device id needs phone-state permission; without it the SecurityException
			// leads to the Android id below.
			id = tm.getDeviceId();
		} catch (SecurityException e) {
			id = null;
		}
		if (id == null) {
			id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		// Never returns null, so callers can concatenate or send the value without a check.
		return id == null ? "" : id;
	}

	/** The SIM's carrier: 1 China Mobile, 2 China Unicom, 3 China Telecom, 0 no SIM or another. */
	public static int getTelNet(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// An empty or unknown operator code falls through every list below and yields 0, the same
		// as no SIM.
		String operator = tm.getSimOperator();
		if (operator == null) {
			return 0;
		}
		if (operator.equals("46000") || operator.equals("46002") || operator.equals("46004")
				|| operator.equals("46007") || operator.equals("46008")) {
			return 1;
		}
		if (operator.equals("46001") || operator.equals("46006") || operator.equals("46009")) {
			return 2;
		}
		if (operator.equals("46003") || operator.equals("46005") || operator.equals("46011")) {
			return 3;
		}
		return 0;
	}

	/** The MD5 of the app's first signing certificate in hex; "" when the app is unsigned. */
	public static String getSign(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
					PackageManager.GET_SIGNATURES);
			Signature[] signatures = info.signatures;
			if (signatures == null || signatures.length == 0) {
				return "";
			}
			// Only the first signature counts, and each of the 16 digest bytes becomes two
			// lowercase hex digits, 32 in all; the mask turns a byte of -1 into 255, printed "ff",
			// and 10 prints as "0a".
			byte[] digest = MessageDigest.getInstance("MD5").digest(signatures[0].toByteArray());
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		} catch (NoSuchAlgorithmException e) {
			return "";
		}
	}

	/** The application's meta-data value for key as text, or null when it has none. */
	public static String getMetaData(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			// Checked first so that String.valueOf never turns a missing value into "null"; values
			// of other types, such as an integer 5, come back as "5".
			if (info.metaData == null || info.metaData.get(key) == null) {
				return null;
			}
			return String.valueOf(info.metaData.get(key));
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/**
	 * 0 when the package info cannot be read.
	 */
	public static int getVersionCode(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null ? 0 : info.versionCode;
	}

	/**
	 * "" when the package info cannot be read.
	 */
	public static String getVersion(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null ? "" : info.versionName;
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// Only a connected active network counts; with no active network the answer is false.
		return info != null && info.isConnected();
	}

	/**
	 * Flags 0, so neither signatures nor meta-data are loaded.
	 */
	private static PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
