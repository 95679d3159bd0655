package com.valvovio.activities.vod;

/** Playback has started: the connecting dialog goes and the controls hide after 5 seconds. */
class ResumePlaybackRunnable implements Runnable {
	private final PlayMediaNexPlayerActivity activity;

	ResumePlaybackRunnable(PlayMediaNexPlayerActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.removeDialog(3); // connecting
		activity.statusText.setText("Playing");
		PlayMediaNexPlayerActivity.mainHandler.removeCallbacks(activity.hideControlsRunnable);
		PlayMediaNexPlayerActivity.mainHandler.postDelayed(activity.hideControlsRunnable, 5 * 1000);
	}
}
