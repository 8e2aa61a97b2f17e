/*
 * Holds one lazily created instance around a single private preferences file; init must run before
 * any getter or putter, since mPreferences stays null until then. Every put uses commit, so the
 * value is written before the call returns.
 */
package com.vivo.upgrade.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The update check's one preferences file, available after init. */
public class SharePreferenceManager {
	private static final String FILE_NAME = "com.vivo.upgrade.prefs";
	private static SharePreferenceManager sInstance;
	private SharedPreferences mPreferences;

	public static synchronized SharePreferenceManager getInstance() {
		if (sInstance == null) {
			sInstance = new SharePreferenceManager();
		}
		return sInstance;
	}

	public void init(Context context) {
		// Using the application context keeps no activity referenced by the singleton.
		mPreferences = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	public boolean getBoolean(String key, boolean def) {
		return mPreferences.getBoolean(key, def);
	}

	public void putInt(String key, int value) {
		mPreferences.edit().putInt(key, value).commit();
	}

	public String getString(String key, String def) {
		return mPreferences.getString(key, def);
	}

	public void putString(String key, String value) {
		mPreferences.edit().putString(key, value).commit();
	}
}
