package com.valvovio.activities.vod;

import android.view.View;

/** Shows or hides the controls; shown controls hide again after 5 seconds of no activity. */
class DispatchStateRunnable implements Runnable {
	private final PlayMediaNexPlayerActivity activity;
	private final int state;

	DispatchStateRunnable(PlayMediaNexPlayerActivity activity, int state) {
		this.activity = activity;
		this.state = state;
	}

	public void run() {
		activity.controlPanel.setVisibility(state);
		PlayMediaNexPlayerActivity.mainHandler.removeCallbacks(activity.hideControlsRunnable);
		if (state == View.VISIBLE) {
			activity.lastActivityTime = activity.currentTime;
			PlayMediaNexPlayerActivity.mainHandler.postDelayed(activity.hideControlsRunnable, 5 * 1000);
		}
	}
}
