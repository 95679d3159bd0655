package com.valvovio.activities.vod;

/** A seek has completed: the seek bar follows the player again. */
class CompletionRunnable implements Runnable {
	private final PlayMediaNexPlayerActivity activity;

	CompletionRunnable(PlayMediaNexPlayerActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.userSeeking = false;
	}
}
