package com.valvovio.activities;

import com.valvovio.session.SessionListener;

/** Once the contents of the top categories have loaded, the VOD tab's screens are refreshed. */
class CategoryListener extends SessionListener {
	private final TabBarActivity activity;

	CategoryListener(TabBarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callback(int status, java.util.List data, Object violation) {
		if (status == SESSION_CALL_COMPLETE) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					activity.refreshVodTab();
				}
			});
		}
	}
}
