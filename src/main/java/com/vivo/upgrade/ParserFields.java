/*
 * Shared JSON key names for the parsers that read the update-check response. Placing them between
 * ParserFactory and the concrete parsers lets subclasses such as AppUpdateJsonParser use them
 * unqualified.
 */
package com.vivo.upgrade;

import com.vivo.upgrade.net.ParserFactory;

public abstract class ParserFields extends ParserFactory {
	/**
	 * Changing a value here changes which response key every subclass reads.
	 */
	protected static final String UPDATE_STAT = "stat";
	protected static final String UPDATE_SIZE = "size";
	protected static final String UPDATE_VERSION = "version";
	protected static final String UPDATE_VERCODE = "vercode";
	protected static final String UPDATE_MSG = "msg";
	protected static final String UPDATE_MD5 = "md5";

	protected static final String UPDATE_ADDTIME = "addTime";
	protected static final String UPDATE_DES = "description";
	protected static final String UPDATE_FILENAME = "filename";
	protected static final String UPDATE_DURL = "durl";
	protected static final String UPDATE_LEVEL = "level";
	protected static final String UPDATE_LOWMD5 = "lowMd5";

	protected static final String UPDATE_MODE = "mode";
	protected static final String UPDATE_PATCH_MD5 = "patchMd5";
	protected static final String UPDATE_PATCH_SIZE = "patchSize";
	protected static final String UPDATE_PATCH_URL = "patchUrl";
	protected static final String UPDATE_PATCH_FILENAME = "patchFilename";
	protected static final String UPDATE_LOG_SWITCH = "logswitch";
	protected static final String UPDATE_SEND_TITLE = "sendTitle";
	protected static final String UPDATE_SEND_CONTENT = "sendContent";
	/**
	 * The check interval arrives under the key gap; AppUpdateJsonParser stores it only when it is
	 * positive.
	 */
	protected static final String UPDATE_CHECK_INTERVAL = "gap";

}
