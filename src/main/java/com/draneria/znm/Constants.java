/*
 * Holds WeChat's app id and hands it out through getWXAPPID.
 */
package com.draneria.znm;

public class Constants {
	// WeChat's app id for sharing, given by WeChat's open platform.
	private static final String WX_APP_ID = "YOUR_WX_APP_ID";

	public static String getWXAPPID() {
		return WX_APP_ID;
	}
}
