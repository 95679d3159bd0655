package com.valvovio.activities;

import com.valvovio.session.SessionListener;

/** Once the category tree has loaded, the VOD tab shows featured content; after a failure it does not. */
class DataLoadListener extends SessionListener {
	private final TabBarActivity activity;

	DataLoadListener(TabBarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callback(final int status, java.util.List data, Object violation) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				activity.refreshVod(status == SESSION_CALL_COMPLETE);
			}
		});
	}
}
