/*
 * Every accessor reads or writes one key of a single private preferences file, through the get and
 * put helpers or through direct typed calls. Writes use commit, so each setter blocks until its
 * value is on disk.
 */
package com.vivo.sdkplugin.accounts;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's account and game state, kept in SharedPreferences under the keys below. The login
 * writes the account's values; a fresh install reads empty, false or 0.
 */
public class BBKAccountManager {
	/**
	 * Only the package name, kill flag, app id, SDK version code, main open id and pay channel are
	 * written here; the other keys are only read by this class.
	 */
	public static final String PREFS_NAME = "bbk_account";
	public static final String KEY_GAME_PACKAGE = "gamePackageName";
	public static final String KEY_ORIENTATION = "orientation";
	public static final String KEY_GAME_KILLED = "gameKilled";
	public static final String KEY_ACCOUNT_NUM = "accountNum";
	public static final String KEY_OPEN_ID = "openId";
	public static final String KEY_TOKEN = "token";
	public static final String KEY_APP_ID = "appId";
	public static final String KEY_SDK_VER_CODE = "sdkVerCode";
	public static final String KEY_MAIN_OPEN_ID = "mainOpenId";
	public static final String KEY_MAIN_TOKEN = "mainToken";
	public static final String KEY_LOGIN_SK = "loginSk";
	public static final String KEY_VISITOR = "visitor";
	public static final String KEY_LAST_PAY_CHANNEL = "lastSelectPayChannel";
	private final SharedPreferences prefs;

	public BBKAccountManager(Context context) {
		// Uses the application context, so a manager made from an activity does not hold that
		// activity, and every instance shares the same file.
		prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	private String get(String key) {
		return prefs.getString(key, "");
	}

	private void put(String key, String value) {
		// commit writes synchronously on the calling thread, whereas apply would return first and
		// write later.
		prefs.edit().putString(key, value).commit();
	}

	public String getGamePackageName() {
		return get(KEY_GAME_PACKAGE);
	}

	public void setGamePackageName(String packageName) {
		put(KEY_GAME_PACKAGE, packageName);
	}

	public int getOrientation() {
		return prefs.getInt(KEY_ORIENTATION, 0);
	}

	public void setGameKilled(boolean killed) {
		prefs.edit().putBoolean(KEY_GAME_KILLED, killed).commit();
	}

	public String getAccountNum() {
		return get(KEY_ACCOUNT_NUM);
	}

	public String getOpenId() {
		return get(KEY_OPEN_ID);
	}

	public String getToken() {
		return get(KEY_TOKEN);
	}

	public String getAppId() {
		return get(KEY_APP_ID);
	}

	public void setAppId(String appId) {
		put(KEY_APP_ID, appId);
	}

	public int getSdkVerCode() {
		return prefs.getInt(KEY_SDK_VER_CODE, 0);
	}

	public void setSdkVerCode(int sdkVerCode) {
		prefs.edit().putInt(KEY_SDK_VER_CODE, sdkVerCode).commit();
	}

	public String getmainOpenId() {
		return get(KEY_MAIN_OPEN_ID);
	}

	public void setmainOpenId(String openId) {
		put(KEY_MAIN_OPEN_ID, openId);
	}

	public String getMainToken() {
		return get(KEY_MAIN_TOKEN);
	}

	public String getLoginSk() {
		return get(KEY_LOGIN_SK);
	}

	public boolean getVisitor() {
		return prefs.getBoolean(KEY_VISITOR, false);
	}

	/**
	 * Stored as an int under lastSelectPayChannel; this class has no getter for it.
	 */
	public void setLastSelectPayChannel(int channelType) {
		prefs.edit().putInt(KEY_LAST_PAY_CHANNEL, channelType).commit();
	}
}
