/*
 * One instance serves as the validate button's listener and as the session callback of the
 * register call it starts, so the request and its answer share the same screen.
 */
package com.valvovio.activities.login;

import android.view.View;

import com.valvovio.R;
import com.valvovio.session.SessionListener;
import com.valvovio.session.SessionManager;

import java.util.List;

/**
 * Registers the account: the password must be the first step's, entered twice, and the chosen
 * question answered. Done, the step closes with RESULT_FIRST_USER, which closes the first step too.
 */
class ValidateClickListener extends SessionListener implements View.OnClickListener {
	private final RegistrationTwoActivity activity;

	ValidateClickListener(RegistrationTwoActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		String password = activity.passwordEditText.getText().toString();
		String answer = activity.securityAnswerEditText.getText().toString().trim();
		Object question = activity.securityQuestionSpinner.getSelectedItem();
		// The typed password must equal, untrimmed, both the one carried in the intent from the
		// first step and the confirmation field.
		if (!password.equals(activity.getIntent().getStringExtra("password"))
				|| !password.equals(activity.passwordTwoEditText.getText().toString())) {
			activity.showDialog(activity.getString(R.string.registration_title),
					activity.getString(R.string.password_mismatch), activity.getString(R.string.ok));
			return;
		}
		// getSelectedItem gives null while the spinner has no items, so registration cannot go
		// ahead until the questions are in.
		if (question == null || answer.length() == 0) {
			activity.showDialog(activity.getString(R.string.registration_title),
					activity.getString(R.string.security_answer_missing), activity.getString(R.string.ok));
			return;
		}
		activity.loadingLayout.setVisibility(View.VISIBLE);
		// The email comes from the intent as the first step passed it, and the question is sent as
		// its displayed text.
		SessionManager.getInstance().register(activity.getIntent().getStringExtra("email"), password,
				question.toString(), answer, this);
	}

	@Override
	public void callback(final int status, List data, Object violation) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				activity.loadingLayout.setVisibility(View.GONE);
				if (status == SESSION_CALL_COMPLETE) {
					activity.setResult(RegistrationTwoActivity.RESULT_FIRST_USER);
					activity.finish();
				} else {
					// A refused registration keeps the step open with the session manager's last
					// error, so the customer can correct the fields and retry.
					activity.showDialog(activity.getString(R.string.registration_title),
							SessionManager.getInstance().getLastError(), activity.getString(R.string.ok));
				}
			}
		});
	}
}
