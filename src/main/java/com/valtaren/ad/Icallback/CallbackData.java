/*
 * A single static slot, so a newly set callback replaces the one before it.
 */
package com.valtaren.ad.Icallback;

/** The callback of the ad wall on screen. */
public class CallbackData {
	public static IDispatcherCallback wallCallback;
}
