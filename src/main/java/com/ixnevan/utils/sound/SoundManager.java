/*
 * A single shared instance, created on the first getInstance call, maps slot numbers to sound ids
 * from a pool that plays at most four streams at once.
 */
package com.ixnevan.utils.sound;

import android.content.Context;
import android.media.SoundPool;
import android.util.SparseIntArray;

/** The game's sound effects, loaded into numbered slots. */
public final class SoundManager {

	static SoundManager instance;

	final Context context;
	final SoundPool pool = new SoundPool.Builder().setMaxStreams(4).build();
	/** Slot to the pool's sound id. */
	public final SparseIntArray sounds = new SparseIntArray();

	SoundManager(Context context) {
		this.context = context;
	}

	public static synchronized SoundManager getInstance(Context context) {
		if (instance == null) {
			// The application context is used so the singleton does not keep the calling activity
			// alive.
			instance = new SoundManager(context.getApplicationContext());
		}
		return instance;
	}

	public final synchronized void load(int slot, int rawId) {
		// Loading into a slot that is already used replaces its id; the earlier sound stays loaded
		// in the pool.
		sounds.put(slot, pool.load(context, rawId, 1));
	}
}
