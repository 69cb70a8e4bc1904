/*
 * When run, asks the login home to load its sound effects.
 */
package com.ixnevan.us;

final class StartupRunnable implements Runnable {

	final LoginHomeActivity activity;

	StartupRunnable(LoginHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.loadSoundEffects();
	}
}
