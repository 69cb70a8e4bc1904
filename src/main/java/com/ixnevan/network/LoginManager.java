/*
 * A process-wide singleton holding two flags: whether a session is active and whether the user is
 * logged in. Both start false, and only their setters change them.
 */
package com.ixnevan.network;

public final class LoginManager {

	static final LoginManager instance = new LoginManager();

	boolean sessionActive;
	boolean loggedIn;

	public static LoginManager getInstance() {
		return instance;
	}

	public final void setSessionActive(boolean active) {
		sessionActive = active;
	}

	public final boolean isSessionActive() {
		return sessionActive;
	}

	public final void setLoggedIn(boolean loggedIn) {
		this.loggedIn = loggedIn;
	}

	public final boolean isLoggedIn() {
		return loggedIn;
	}
}
