/*
 * Continues the guide's start after a remembered login: on success it loads the channel list,
 * otherwise it sends the user to the login screen.
 */
package com.valvovio.activities.guide;

import android.content.Intent;

import com.valvovio.activities.login.LoginScreenActivity;
import com.valvovio.guideparsers.GuideManager;
import com.valvovio.session.SessionListener;

/** The remembered login is done: the guide loads its channels, or the login screen opens. */
class LoginResultCallback extends SessionListener {
	private final GuideActivity activity;

	LoginResultCallback(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callback(final int status, java.util.List data, Object violation) {
		// Both branches touch views or start an activity, so they run on the UI thread whatever
		// thread the callback arrives on.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				if (status == SESSION_CALL_COMPLETE) {
					GuideManager.getInstance().loadChannelList(activity.loadListener);
				} else {
					activity.setLoading(false);
					activity.startActivity(new Intent(activity, LoginScreenActivity.class));
				}
			}
		});
	}
}
