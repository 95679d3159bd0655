package com.valvovio.activities.vod;

/** Without content to show, the screen closes. */
class ExitOnUiThreadRunnable implements Runnable {
	private final VodEpisodeInfoActivity activity;

	ExitOnUiThreadRunnable(VodEpisodeInfoActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.finish();
	}
}
