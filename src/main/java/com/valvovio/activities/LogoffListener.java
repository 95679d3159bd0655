package com.valvovio.activities;

import android.content.Intent;

import com.valvovio.session.SessionListener;

/**
 * After a logoff from the tab bar's menu: tells the open screens, and takes the VOD tab back to
 * its featured screen, which no longer shows the customer's rentals.
 */
class LogoffListener extends SessionListener {
	private final TabBarActivity activity;

	LogoffListener(TabBarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callback(int status, java.util.List data, Object violation) {
		if (status == SESSION_CALL_COMPLETE) {
			activity.sendBroadcast(new Intent("com.valvovio.CustomerLogout"));
			activity.runOnUiThread(new Runnable() {
				public void run() {
					activity.resetVodTab();
				}
			});
		}
	}
}
