/*
 * Starts the forgot-password flow by asking the session manager for a reset for the entered email,
 * with the screen's accountCallback taking the answer.
 */
package com.valvovio.activities.login;

import android.view.View;

import com.valvovio.R;
import com.valvovio.session.SessionManager;

/** Asks the back end for the security question of the entered email. */
class NextClickListener implements View.OnClickListener {
	private final ForgotPasswordActivity activity;

	NextClickListener(ForgotPasswordActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// savedEmail is stored on the screen before the check, so it holds the trimmed entry even
		// when that entry is empty.
		activity.savedEmail = activity.emailEditText.getText().toString().trim();
		if (activity.savedEmail.length() == 0) {
			activity.showDialog(activity.getString(R.string.forgot_password_title),
					activity.getString(R.string.email_missing), activity.getString(R.string.ok));
			return;
		}
		activity.loadingLayout.setVisibility(View.VISIBLE);
		SessionManager.getInstance().requestPasswordReset(activity.savedEmail, activity.accountCallback);
	}
}
