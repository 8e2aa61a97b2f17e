/*
 * Empties the app's cache, files, databases and shared-preference folders but keeps the folders
 * themselves; deleteContents walks each tree depth-first.
 */
package com.raldanex.org;

import android.content.Context;

import java.io.File;

/**
 * Deletes the app's own data: its cache, databases, shared preferences and files.
 */
public class DataCleanManager {
	public static void cleanApplicationData(Context context) {
		File dataDir = new File(context.getApplicationInfo().dataDir);
		deleteContents(context.getCacheDir());
		deleteContents(new File(dataDir, "databases"));
		deleteContents(new File(dataDir, "shared_prefs"));
		deleteContents(context.getFilesDir());
	}

	private static void deleteContents(File directory) {
		File[] files = directory.listFiles();
		// listFiles gives null when the folder is absent or unreadable, so that folder is skipped.
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				deleteContents(file);
			}
			// Runs after the recursion, so a folder is already emptied when its own delete is
			// tried.
			file.delete();
		}
	}
}
