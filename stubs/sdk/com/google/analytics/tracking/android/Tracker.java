package com.google.analytics.tracking.android;

/** Stand-in for Google Analytics v2's tracker: events are accepted and dropped. */
public class Tracker {
	Tracker() {
	}

	public void sendEvent(String category, String action, String label, Long value) {
	}
}
