/*
 * Loads the native library megjb as soon as the application is created.
 */
package com.raldanex.org;

import android.app.Application;

public class CmgameApplication extends Application {
	@Override
	public void onCreate() {
		System.loadLibrary("megjb");
	}
}
