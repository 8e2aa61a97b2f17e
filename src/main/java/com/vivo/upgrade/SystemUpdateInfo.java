/*
 * Parses the update service's JSON answer once, in the constructor, and keeps its three fields for
 * the getters; a missing key reads as 0 or null through JsonParserUtils.
 */
package com.vivo.upgrade;

import com.vivo.upgrade.utils.JsonParserUtils;

import org.json.JSONObject;

/** The system update service's answer: its state code, the package's address and the notes. */
class SystemUpdateInfo {
	private int mStateCode;
	private String mUrl;
	private String mInstruction;

	SystemUpdateInfo(String json) {
		try {
			JSONObject object = new JSONObject(json);
			mStateCode = JsonParserUtils.getInt("stateCode", object);
			mUrl = JsonParserUtils.getRawString("url", object);
			mInstruction = JsonParserUtils.getRawString("instruction", object);
		} catch (Exception e) {
			mStateCode = 0;
		}
	}

	public int getStateCode() {
		return mStateCode;
	}

	public String getUrl() {
		return mUrl;
	}

	public String getInstruction() {
		return mInstruction;
	}
}
