/*
 * A progress bar set to indeterminate mode in its constructor, so it spins instead of showing a
 * level.
 */
package com.ixnevan.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** The app's loading spinner. */
public class ProgressBarChipSilver extends ProgressBar {

	public ProgressBarChipSilver(Context context, AttributeSet attrs) {
		super(context, attrs);
		setIndeterminate(true);
	}
}
