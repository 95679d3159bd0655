package com.valvovio.activities.vod;

/** The video has ended: the player screen closes. */
class EndOfContentRunnable implements Runnable {
	private final PlayMediaNexPlayerActivity activity;

	EndOfContentRunnable(PlayMediaNexPlayerActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.markClosing();
		activity.finish();
	}
}
