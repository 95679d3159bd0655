/*
 * Counts each tap as user activity, then pauses when the player guard reports state 3 and
 * otherwise resumes or starts, including when there is no guard yet; the paused flag follows each
 * choice.
 */
package com.valvovio.activities.vod;

import android.view.View;

/** Pauses a playing video, otherwise resumes or starts it. */
class PlayPauseClickListener implements View.OnClickListener {
	private final PlayMediaNexPlayerActivity activity;

	PlayPauseClickListener(PlayMediaNexPlayerActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.lastActivityTime = activity.currentTime;
		if (activity.nexPlayerGuard != null && activity.nexPlayerGuard.getState() == 3) {
			activity.paused = true;
			activity.pausePlayer();
		} else {
			activity.paused = false;
			activity.resumePlayer();
		}
	}
}
