/*
 * Turns the update-check response body into an AppUpdateInfo, reading each field by the key names
 * inherited from ParserFields. Two fields also touch shared preferences: a stored flag for an
 * earlier MD5 check failure can raise mode, and the server's check interval is written back for
 * later requests. Parsing errors are swallowed, so callers get whatever was filled in before the
 * failure.
 */
package com.vivo.upgrade;

import android.text.TextUtils;

import com.vivo.upgrade.utils.DebugLog;
import com.vivo.upgrade.utils.JsonParserUtils;
import com.vivo.upgrade.utils.SharePreferenceManager;

import org.json.JSONObject;

class AppUpdateJsonParser extends BaseJsonParser {
    private final String TAG = "Upgrade.AppUpdateJsonParser";

    @Override
    public Object parseData(String json) {
        AppUpdateInfo appUpdateInfo = null;
        if (!TextUtils.isEmpty(json)) {
            DebugLog.d(TAG, json);
            appUpdateInfo = new AppUpdateInfo();
            try {
                JSONObject jsonObj = new JSONObject(json);
                appUpdateInfo.stat = JsonParserUtils.getInt(UPDATE_STAT, jsonObj);
                appUpdateInfo.size = JsonParserUtils.getInt(UPDATE_SIZE, jsonObj);
                appUpdateInfo.msg = JsonParserUtils.getRawString(UPDATE_MSG, jsonObj);
                appUpdateInfo.md5 = JsonParserUtils.getRawString(UPDATE_MD5, jsonObj);
                appUpdateInfo.version = JsonParserUtils.getRawString(UPDATE_VERSION, jsonObj);
                appUpdateInfo.vercode = JsonParserUtils.getInt(UPDATE_VERCODE, jsonObj);
                appUpdateInfo.filename = JsonParserUtils.getRawString(UPDATE_FILENAME, jsonObj);
                appUpdateInfo.addTime = JsonParserUtils.getRawString(UPDATE_ADDTIME, jsonObj);
                appUpdateInfo.description = JsonParserUtils.getRawString(UPDATE_DES, jsonObj);
                appUpdateInfo.durl = JsonParserUtils.getRawString(UPDATE_DURL, jsonObj);
                appUpdateInfo.level = JsonParserUtils.getInt(UPDATE_LEVEL, jsonObj);
                appUpdateInfo.lowMd5 = JsonParserUtils.getRawString(UPDATE_LOWMD5, jsonObj);
                appUpdateInfo.mode = JsonParserUtils.getInt(UPDATE_MODE, jsonObj);
                // The override runs after mode is read and only turns 0 into 1. With the stored
                // flag true, 0 becomes 1 while 2 stays 2; with the flag false the server value
                // stands.
                if (SharePreferenceManager.getInstance().getBoolean("com.vivo.upgrade.ikey.KEY_CHECK_MD5_FAIL", false)
                        && appUpdateInfo.mode == 0) {
                    appUpdateInfo.mode = 1;
                }
                appUpdateInfo.patchMd5 = JsonParserUtils.getRawString(UPDATE_PATCH_MD5, jsonObj);
                appUpdateInfo.patchSize = JsonParserUtils.getInt(UPDATE_PATCH_SIZE, jsonObj);
                appUpdateInfo.patchUrl = JsonParserUtils.getRawString(UPDATE_PATCH_URL, jsonObj);
                appUpdateInfo.patchFilename = JsonParserUtils.getRawString(UPDATE_PATCH_FILENAME, jsonObj);
                appUpdateInfo.logswitch = JsonParserUtils.getInt(UPDATE_LOG_SWITCH, jsonObj);
                appUpdateInfo.sendTitle = JsonParserUtils.getRawString(UPDATE_SEND_TITLE, jsonObj);
                appUpdateInfo.sendContent = JsonParserUtils.getRawString(UPDATE_SEND_CONTENT, jsonObj);
                // Only a positive gap is saved, so a missing, zero or negative value leaves the
                // previously stored interval in place.
                int time = JsonParserUtils.getInt(UPDATE_CHECK_INTERVAL, jsonObj);
                if (time > 0) {
                    SharePreferenceManager.getInstance().putInt("com.vivo.upgrade.ikey.UPDATE_REQUEST_INTERVAL", time);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return appUpdateInfo;
    }
}
