package com.valvovio.activities.login;

import android.content.Intent;
import android.view.View;

import com.valvovio.R;
import com.valvovio.session.SessionListener;

import java.util.List;

/**
 * After a login: saves or forgets the credentials as remember-me says, tells the open screens
 * (the login screen's own receiver closes it) and offers the PIN settings. A refused login shows
 * the back end's message and keeps the screen.
 */
class LoginCallback extends SessionListener {
	private final LoginScreenActivity activity;

	LoginCallback(LoginScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callback(final int status, List data, Object violation) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				activity.loadingLayout.setVisibility(View.GONE);
				if (status == SESSION_CALL_COMPLETE) {
					activity.saveCredentials();
					activity.startActivity(new Intent(activity, LoginConfirmationActivity.class));
					activity.getRootActivity().sendBroadcast(new Intent("com.valvovio.CustomerLogin"));
				} else {
					activity.showDialog(activity.getString(R.string.login_failed_title),
							activity.getAccountManager().getLastError(), activity.getString(R.string.ok));
				}
			}
		});
	}
}
