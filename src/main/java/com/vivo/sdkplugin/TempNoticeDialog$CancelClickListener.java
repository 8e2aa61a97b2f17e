package com.vivo.sdkplugin;

/** Hears the TempNoticeDialog's cancel button, or its dismissal by the back key. */
public interface TempNoticeDialog$CancelClickListener {
	void onCancelClick();
}
