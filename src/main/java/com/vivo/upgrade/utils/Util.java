/*
 * Reads build properties through Reflact and the eMMC card id from sysfs; every getter falls back
 * rather than throwing, to Build.MODEL for the model and to "" otherwise.
 */
package com.vivo.upgrade.utils;

import android.os.Build;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/** The phone's model and versions, as the system tells them; "" when it does not. */
public class Util {
	private static final String EMMC_CID = "/sys/block/mmcblk0/device/cid";

	public static String getSystemModel() {
		return Reflact.getSystemProperties("ro.product.model.bbk", Build.MODEL);
	}

	public static String getHardwareVersion() {
		return Reflact.getSystemProperties("ro.hardware.bbk", "");
	}

	public static String getSoftVersion() {
		return Reflact.getSystemProperties("ro.build.version.bbk", "");
	}

	public static String getCustomize() {
		return Reflact.getSystemProperties("ro.product.customize.bbk", "");
	}

	/** The id of the phone's eMMC storage. */
	public static String getEmmcId() {
		try {
			BufferedReader reader = new BufferedReader(new FileReader(EMMC_CID));
			// The reader is closed in finally even if readLine throws; an empty file or any
			// IOException yields "".
			try {
				String id = reader.readLine();
				return id == null ? "" : id.trim();
			} finally {
				reader.close();
			}
		} catch (IOException e) {
			return "";
		}
	}
}
