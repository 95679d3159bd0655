package com.valvovio.activities.vod;

import com.valvovio.session.SessionListener;

/** The remembered login is done: the screen follows the new login state. */
class SeriesSubscriptionCallback extends SessionListener {
	private final VodSeriesInfoActivity activity;

	SeriesSubscriptionCallback(VodSeriesInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void update() {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				activity.dismissProgress();
				if (!activity.isFinishing()) {
					activity.refreshView();
				}
			}
		});
	}
}
