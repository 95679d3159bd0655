package com.valvovio.activities.vod;

/** The content has opened: the seek bar gets its length and playback starts unless paused. */
class StartPlaybackRunnable implements Runnable {
	private final PlayMediaNexPlayerActivity activity;

	StartPlaybackRunnable(PlayMediaNexPlayerActivity activity) {
		this.activity = activity;
	}

	public void run() {
		if (activity.nexPlayerGuard == null) {
			return;
		}
		activity.updateContentInfo();
		if (activity.contentInformation != null) {
			activity.duration = activity.contentInformation.mMediaDuration;
			activity.seekBar.setMax(activity.duration / 1000);
		}
		if (!activity.paused) {
			activity.resumePlayer();
		}
	}
}
