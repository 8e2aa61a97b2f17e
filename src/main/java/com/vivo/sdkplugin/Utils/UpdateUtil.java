/*
 * Holds only the log tag that ApkUpdateCallback writes its update events under.
 */
package com.vivo.sdkplugin.Utils;

/** The union APK's update check. */
public class UpdateUtil {
	public static final String TAG = "UpdateUtil";
}
