package com.vivo.sdkplugin;

/** Hears the TempNoticeDialog's confirm button. */
public interface TempNoticeDialog$PositiveClickListener {
	void onPositiveClick();
}
