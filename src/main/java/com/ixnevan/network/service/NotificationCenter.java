/*
 * A process-wide registry from a notification name to a set of observers. post calls every
 * observer of that name in turn on the posting thread, passing the event number and its readable
 * name. The sets are copy-on-write, so an observer added or removed during a post causes no
 * ConcurrentModificationException, and an observer added twice is kept once.
 */
package com.ixnevan.network.service;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/** Hands named notifications to their observers. */
public final class NotificationCenter {

	public static final String NETWORK = "NETWORK_NOTIFICATION";
	/** The events of NETWORK. */
	public static final int DISCONNECTED = 0, CONNECTING = 1, CONNECT_FAILED = 2, CONNECTED = 3;
	/**
	 * Indexed by event number, so its order must match the constants above.
	 */
	static final String[] eventNames = { "DISCONNECTED", "CONNECTING", "CONNECT_FAILED", "CONNECTED" };

	static final NotificationCenter instance = new NotificationCenter();

	final Map<String, Set<NotificationObserver>> observers = new ConcurrentHashMap<>();

	public static NotificationCenter getInstance() {
		return instance;
	}

	public static String eventName(int event) {
		// Events out of range get fallback text: 7 gives "EVENT 7" and -1 gives "EVENT -1".
		return event >= 0 && event < eventNames.length ? eventNames[event] : "EVENT " + event;
	}

	public final void addObserver(String name, NotificationObserver observer) {
		// computeIfAbsent creates a name's set only once, so observers added at the same time
		// share one set.
		observers.computeIfAbsent(name, key -> new CopyOnWriteArraySet<>()).add(observer);
	}

	public final void removeObserver(String name, NotificationObserver observer) {
		observers.getOrDefault(name, Set.of()).remove(observer);
	}

	public final void post(String name, int event) {
		// A name that has no observers posts to nobody.
		for (NotificationObserver observer : observers.getOrDefault(name, Set.of())) {
			observer.onNetworkNotification(name, event, eventName(event));
		}
	}
}
