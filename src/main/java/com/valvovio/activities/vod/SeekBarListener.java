/*
 * A touch on the seek bar marks the start of user seeking. Release counts as user activity and
 * seeks the player. Progress changes during the drag do nothing.
 */
package com.valvovio.activities.vod;

import android.widget.SeekBar;

/** The seek bar is in seconds; releasing it seeks the player there. */
class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
	private final PlayMediaNexPlayerActivity activity;

	SeekBarListener(PlayMediaNexPlayerActivity activity) {
		this.activity = activity;
	}

	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
		activity.userSeeking = true;
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
		activity.lastActivityTime = activity.currentTime;
		if (activity.nexPlayerGuard != null) {
			// Progress counts seconds, so releasing at 90 seeks to 90000 milliseconds.
			activity.nexPlayerGuard.seek(seekBar.getProgress() * 1000);
		} else {
			activity.userSeeking = false;
		}
	}
}
