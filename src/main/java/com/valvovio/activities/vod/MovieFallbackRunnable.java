package com.valvovio.activities.vod;

/** Without content to show, the screen closes. */
class MovieFallbackRunnable implements Runnable {
	private final VodMovieInfoActivity activity;

	MovieFallbackRunnable(VodMovieInfoActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.finish();
	}
}
