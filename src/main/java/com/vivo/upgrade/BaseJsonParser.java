/*
 * Abstract parser base with a load-complete flag, true by default, and a database version, 0 by
 * default.
 */
package com.vivo.upgrade;

abstract class BaseJsonParser extends ParserFields {
	public boolean mLoadComplete = true;
	public int mDbVersion = 0;

	public boolean getLoadComplete() {
		return mLoadComplete;
	}

	public int getDbVersion() {
		return mDbVersion;
	}
}
