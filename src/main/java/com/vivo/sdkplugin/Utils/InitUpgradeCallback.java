/*
 * A default method maps CheckUpdateManager's onExit to onInitDialogFailed, so implementors write
 * only onInitDialogFailed.
 */
package com.vivo.sdkplugin.Utils;

import com.vivo.upgrade.CheckUpdateManager;

/**
 * Hears that the update dialog could not be shown: CheckUpdateManager then ends the app, and
 * where it cannot, calls onExit, which is this failure.
 */
public interface InitUpgradeCallback extends CheckUpdateManager.ExitApp {
	void onInitDialogFailed();

	@Override
	default void onExit() {
		onInitDialogFailed();
	}
}
