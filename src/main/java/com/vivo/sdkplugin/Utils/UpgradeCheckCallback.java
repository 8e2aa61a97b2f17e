/*
 * The default onCheckFinished asks CheckUpdateManager to show the dialog it kept back and turns
 * the boolean into a code: shown gives 0 and anything else gives 1, so implementors only write
 * onCheckFinish.
 */
package com.vivo.sdkplugin.Utils;

import com.vivo.upgrade.CheckUpdateManager;

/**
 * Hears the end of an update check: the update dialog kept back is shown then, and the result
 * says whether there was one.
 */
public interface UpgradeCheckCallback extends CheckUpdateManager.CheckFinished {
	/** An update dialog is on screen. */
	int UPGRADE_DIALOG_SHOWN_CODE = 0;
	/** No update to offer: no newer version, or the check failed. */
	int UPGRADE_UNUSABLE_CODE = 1;

	void onCheckFinish(int resultCode);

	@Override
	default void onCheckFinished() {
		onCheckFinish(CheckUpdateManager.getInstance().showDialog() ? UPGRADE_DIALOG_SHOWN_CODE
				: UPGRADE_UNUSABLE_CODE);
	}
}
