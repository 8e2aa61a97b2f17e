package cn.egame.terminal.sdk.log;

import android.content.Context;

/**
 * Stand-in for the Egame (China Telecom) usage-log SDK, which no package registry serves. It
 * would send the app's sessions to Egame's service; here nothing is sent and nothing is shown.
 */
public class EgameAgent {
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
