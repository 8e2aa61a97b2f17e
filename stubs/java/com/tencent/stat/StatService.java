package com.tencent.stat;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Stand-in for Tencent's stats SDK, which no package registry serves: it keeps the events it is
 * given, in order, so that they can be read back instead of being sent to the stats service.
 */
public class StatService {
	/** One tracked custom event: its name and a copy of its properties. */
	public static class Event {
		public final String name;
		public final Properties properties;

		Event(String name, Properties properties) {
			this.name = name;
			this.properties = properties;
		}
	}

	private static final List<Event> events = new ArrayList<Event>();

	/**
	 * Always true and starts nothing here; the real call starts reporting and answers whether that
	 * worked.
	 */
	public static boolean startStatService(Context context, String key, String sdkVersion) {
		return true;
	}

	public static synchronized void trackCustomKVEvent(Context context, String event, Properties properties) {
		Properties copy = new Properties();
		copy.putAll(properties);
		events.add(new Event(event, copy));
	}

	/** The events tracked so far, oldest first. */
	public static synchronized List<Event> getEvents() {
		return new ArrayList<Event>(events);
	}
}
