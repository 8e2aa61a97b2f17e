/*
 * Hands out increasing ids for callbacks, so an Intent extra can carry the id and the screen can
 * look the callback up; every access is synchronized on the class.
 */
package com.valtaren.ad.Icallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the callbacks handed to ad screens under an id, since an Intent cannot carry them.
 */
public class ActivityCallbackManager {
	private static final Map<Long, IDispatcherCallback> callbacks = new HashMap<Long, IDispatcherCallback>();
	/**
	 * Starts at 1, so the first id is 1, and since it only grows an id is never handed out twice.
	 */
	private static long nextId = 1;

	/** Keeps callback and returns the id that the screen's "callback_id" extra carries. */
	public static synchronized long addCallback(IDispatcherCallback callback) {
		long id = nextId++;
		callbacks.put(id, callback);
		return id;
	}

	public static synchronized boolean isCallbackExist(long id) {
		return callbacks.containsKey(id);
	}

	public static synchronized IDispatcherCallback removeCallback(long id) {
		return callbacks.remove(id);
	}
}
