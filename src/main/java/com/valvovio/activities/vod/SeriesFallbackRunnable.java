package com.valvovio.activities.vod;

/** Without a series to show, the screen closes. */
class SeriesFallbackRunnable implements Runnable {
	private final VodSeriesInfoActivity activity;

	SeriesFallbackRunnable(VodSeriesInfoActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.finish();
	}
}
