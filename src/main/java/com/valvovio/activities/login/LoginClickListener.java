/*
 * Checks the login form, shows the loading layout and starts a login through the account manager,
 * whose answer goes to the screen's shared loginCallback.
 */
package com.valvovio.activities.login;

import android.view.View;

import com.valvovio.R;

/** Logs in with the entered email and password; both must be filled in. */
class LoginClickListener implements View.OnClickListener {
	private final LoginScreenActivity activity;

	LoginClickListener(LoginScreenActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// Only the email is trimmed; the password is sent exactly as typed, so a password of
		// spaces counts as filled in.
		String email = activity.emailEditText.getText().toString().trim();
		String password = activity.passwordEditText.getText().toString();
		if (email.length() == 0 || password.length() == 0) {
			activity.showDialog(activity.getString(R.string.login_failed_title),
					activity.getString(R.string.login_missing_fields), activity.getString(R.string.ok));
			return;
		}
		activity.loadingLayout.setVisibility(View.VISIBLE);
		activity.getAccountManager().login(email, password, activity.loginCallback);
	}
}
