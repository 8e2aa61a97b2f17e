/*
 * Gathers the app's version name, the phone model and the device id for requests. Making an
 * instance also initialises SharePreferenceManager for the context, each time one is made.
 */
package com.evmerel.payment.model;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.vivo.upgrade.utils.ImeiUtis;
import com.vivo.upgrade.utils.SharePreferenceManager;

/** The facts about this phone and app that the payment service is sent; the IMEI as the update check reads it. */
public class DeviceInfo {
	private final Context context;

	public DeviceInfo(Context context) {
		this.context = context;
		SharePreferenceManager.getInstance().init(context);
	}

	public String getVersionNeme() {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// A package that cannot be found gives the empty string, not null.
			return "";
		}
	}

	public String getDeviceModel() {
		return Build.MODEL;
	}

	public String getDeviceId() {
		return ImeiUtis.getImei(context);
	}
}
