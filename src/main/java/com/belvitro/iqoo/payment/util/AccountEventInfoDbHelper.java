/*
 * Owns a local SQLite file for SDK event records. onCreate makes the sdkeventinfo table, add
 * inserts one row and closes the database, and delete removes rows whose name column matches, from
 * whatever table the caller names. The remaining members are constants for table, column and path
 * names; the nested AccountInfo repeats many of them and adds content URIs under one authority.
 * ManagePamentReceiver reads the same table back through getReadableDatabase.
 */
package com.belvitro.iqoo.payment.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

public class AccountEventInfoDbHelper extends SQLiteOpenHelper {

	public final static String TAG_RETRIEVED_INFO = "retrievedinfo";

	public final static String TABLE_SDKACCOUNT_EVENTINFO = "sdkeventinfo";
	public final static String TABLE_SDKACCOUNT_INFO = "sdkaccountinfo";
	/**
	 * This is the file the constructor opens; DBNAME names a different file.
	 */
	public final static String SDKEVENTINFODBNAME = "singlepayeventinfo.db";
	
	public final static String PATH_ACCOUNT_INFO = "/accountinfo";
	public final static String TNAME = "accountinfo";
	public final static String DBNAME = "sdkaccountinfo.db";
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade. onUpgrade is empty, so an existing file
	 * keeps its old schema.
	 */
	public final static int VERSION = 1;

	// Column definitions
	public static final String KEY_ID = "_id";
	public static final String KEY_NAME = "name";
	public static final String KEY_PWD = "pwd";
	public static final String KEY_EMAIL = "email";
	public static final String KEY_MIEI = "imei";
	public static final String KEY_UUID = "uuid";
	public static final String KEY_VERCODE = "vercode";
	public static final String KEY_MODEL = "model";
	public static final String KEY_ACCOUNT_ID = "id";

	public static final String KEY_FROM = "pacakgefrom";
	public static final String KEY_EVENT_ID = "eventid";
	public static final String KEY_OPEN_ID = "openid";
	public static final String KEY_PARAM = "param";

	public static final String KEY_VIVOTOKEN = "vivoToken";
	public static final String KEY_PHONENUM = "phonenum";

	public static final String KEY_TIME="time";

	// Default sort order for this table
	public static final String DEFAULT_SORT_ORDER = KEY_ID + " DESC";

	public AccountEventInfoDbHelper(Context context) {
		super(context, SDKEVENTINFODBNAME, null, VERSION);

	}

	/**
	 * Each call opens the writable database, inserts and closes it. ContentValues keys must match
	 * the onCreate columns, such as eventid, imei or starttime_param.
	 */
	public void add(ContentValues values) {
		SQLiteDatabase readableDatabase = this.getWritableDatabase();
		readableDatabase.insert(TABLE_SDKACCOUNT_EVENTINFO, "", values);
        if (readableDatabase != null) {
        	readableDatabase.close();
        }
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Matches order_No against the name column of the given table. Unlike add, it leaves the
	 * database open.
	 */
	public void delete(String table, String order_No) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(table, "name=?", new String[] { order_No });
	}

	@Override
	public void close() {
		// Overrides the helper's close: it gets the writable database and closes that instead of
		// calling super.close.
		SQLiteDatabase readableDatabase = this.getWritableDatabase();
		if (readableDatabase != null) {
			readableDatabase.close();
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// IF NOT EXISTS lets this run on a file that already has the table. The integer primary
		// key _id is assigned by SQLite when an insert omits it. SQLite does not enforce the
		// declared varchar lengths.
		db.execSQL("CREATE TABLE IF NOT EXISTS sdkeventinfo (_id INTEGER PRIMARY KEY,eventid varchar[50],model varchar[50],imei varchar[50],starttime_param varchar[50],packageName varchar[50],version varchar[50],endttime_param varchar[100] );");
	}

	public static class AccountInfo {

		public final static String AUTOHORITY = "com.vivo.unionsdk.paymentinfo";

		public final static String TABLE_ACCOUNT_INFO = "accountinfo";
		public final static String TABLE_SDKACCOUNT_INFO = "sdkaccountinfo";

		public final static String TAG_RETRIEVED_INFO = "retrievedinfo";

		public final static String TABLE_SDKACCOUNT_EVENTINFO = "sdkeventinfo";
		public final static String PATH_ACCOUNT_INFO = "/accountinfo";

		/**
		 * Joins "/accountinfo" and "/" into "/accountinfo/", so CONTENT_ID_URI_BASE ends in a
		 * slash ready for an appended id.
		 */
		public final static String PATH_ACCOUNT_INFO_ID = PATH_ACCOUNT_INFO
				+ "/";
		
		public final static String PATH_SDKACCOUNT_INFO = "/sdkaccountinfo/";
		
		public final static String PATH_SDKEVENT_ACCOUNT_INFO = "/sdkeventinfo/";


		public final static Uri SDKEVENT_CONTENT_ID_URI_BASE = Uri.parse("content://"
				+ AUTOHORITY + PATH_SDKEVENT_ACCOUNT_INFO);
		
		public final static Uri SDK_CONTENT_ID_URI_BASE = Uri.parse("content://"
				+ AUTOHORITY + PATH_SDKACCOUNT_INFO);

		public final static Uri CONTENT_ID_URI_BASE = Uri.parse("content://"
				+ AUTOHORITY + PATH_ACCOUNT_INFO_ID);

		// Column definitions
		public static final String KEY_ID = "_id";
		public static final String KEY_NAME = "name";
		public static final String KEY_PWD = "pwd";
		public static final String KEY_EMAIL = "email";
		public static final String KEY_MIEI = "imei";
		public static final String KEY_UUID = "uuid";
		public static final String KEY_VERCODE = "vercode";
		public static final String KEY_MODEL = "model";
		public static final String KEY_ACCOUNT_ID = "id";

		public static final String KEY_FROM = "pacakgefrom";
		public static final String KEY_EVENT_ID = "eventid";
		public static final String KEY_OPEN_ID = "openid";
		public static final String KEY_PARAM = "param";
		
		public static final String KEY_VIVOTOKEN = "vivoToken";
		public static final String KEY_PHONENUM = "phonenum";
		
		public static final String KEY_TIME="time";

		// Default sort order for this table
		public static final String DEFAULT_SORT_ORDER = KEY_ID + " DESC";

	}
}
