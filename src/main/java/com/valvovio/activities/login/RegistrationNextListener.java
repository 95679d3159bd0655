package com.valvovio.activities.login;

import android.content.Intent;
import android.view.View;

import com.valvovio.R;

/**
 * Takes the email and password to the second step (request 1); an email needs an "@" and the
 * password six characters.
 */
class RegistrationNextListener implements View.OnClickListener {
	private final RegistrationActivity activity;

	RegistrationNextListener(RegistrationActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		String email = activity.emailEditText.getText().toString().trim();
		String password = activity.passwordEditText.getText().toString();
		if (!email.contains("@") || password.length() < 6) {
			activity.showDialog(activity.getString(R.string.registration_title),
					activity.getString(R.string.registration_invalid), activity.getString(R.string.ok));
			return;
		}
		Intent intent = new Intent(activity, RegistrationTwoActivity.class);
		intent.putExtra("email", email);
		intent.putExtra("password", password);
		activity.startActivityForResult(intent, 1);
	}
}
