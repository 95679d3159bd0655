/*
 * Checks the reset form, shows the loading layout and sends the answer and new password for the
 * screen's userId, with the screen's resetCallback taking the answer.
 */
package com.valvovio.activities.login;

import android.view.View;

import com.valvovio.R;
import com.valvovio.session.SessionManager;

/** Sends the answer and the new password, which must be entered twice alike. */
class ResetPasswordClickListener implements View.OnClickListener {
	private final ResetPasswordActivity activity;

	ResetPasswordClickListener(ResetPasswordActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		String answer = activity.secretQuestionEditText.getText().toString().trim();
		String password = activity.passwordEditText.getText().toString();
		// Only the answer is trimmed; every failed check gives the same mismatch message, so an
		// empty answer with matching passwords also reads as a mismatch.
		if (answer.length() == 0 || password.length() == 0
				|| !password.equals(activity.passwordTwoEditText.getText().toString())) {
			activity.showDialog(activity.getString(R.string.reset_password_title),
					activity.getString(R.string.password_mismatch), activity.getString(R.string.ok));
			return;
		}
		activity.loadingLayout.setVisibility(View.VISIBLE);
		SessionManager.getInstance().resetPassword(activity.userId, answer, password, activity.resetCallback);
	}
}
