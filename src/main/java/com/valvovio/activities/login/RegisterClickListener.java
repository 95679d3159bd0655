/*
 * Opens the registration screen when its view is tapped, leaving the login screen open beneath it.
 */
package com.valvovio.activities.login;

import android.content.Intent;
import android.view.View;

class RegisterClickListener implements View.OnClickListener {
	private final LoginScreenActivity activity;

	RegisterClickListener(LoginScreenActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.startActivity(new Intent(activity, RegistrationActivity.class));
	}
}
