/*
 * Handles the session manager's answer to a password reset; the work runs on the UI thread because
 * it touches views, and the loading layout is hidden in both outcomes.
 */
package com.valvovio.activities.login;

import android.view.View;

import com.valvovio.R;
import com.valvovio.session.SessionListener;
import com.valvovio.session.SessionManager;

import java.util.List;

/** A reset password is confirmed by an alert (request 1001), whose closing ends the flow. */
class ResetPasswordCallback extends SessionListener {
	private final ResetPasswordActivity activity;

	ResetPasswordCallback(ResetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callback(final int status, List data, Object violation) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				activity.loadingLayout.setVisibility(View.GONE);
				if (status == SESSION_CALL_COMPLETE) {
					activity.showDialogWithRequestCode(activity.getString(R.string.reset_password_title),
							activity.getString(R.string.reset_password_done), activity.getString(R.string.ok), 1001);
				} else {
					// A refused reset shows the session manager's last error text and keeps the
					// form, so the customer can try again.
					activity.showDialog(activity.getString(R.string.reset_password_title),
							SessionManager.getInstance().getLastError(), activity.getString(R.string.ok));
				}
			}
		});
	}
}
