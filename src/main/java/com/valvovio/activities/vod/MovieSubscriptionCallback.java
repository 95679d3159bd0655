package com.valvovio.activities.vod;

import com.valvovio.session.SessionListener;

/** The remembered login is done: the buttons follow the new login state. */
class MovieSubscriptionCallback extends SessionListener {
	private final VodMovieInfoActivity activity;

	MovieSubscriptionCallback(VodMovieInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void update() {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				activity.dismissProgress();
				if (!activity.isFinishing()) {
					activity.refreshButtons();
				}
			}
		});
	}
}
