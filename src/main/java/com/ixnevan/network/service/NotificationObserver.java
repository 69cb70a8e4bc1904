package com.ixnevan.network.service;

/**
 * Registered for a name with NotificationCenter.addObserver.
 */
public interface NotificationObserver {

	/** Called on the posting thread with the notification's name, event and text. */
	void onNetworkNotification(String name, int event, String text);
}
