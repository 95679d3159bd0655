/*
 * Opens the forgot-password screen when its view is tapped, leaving the login screen open beneath
 * it.
 */
package com.valvovio.activities.login;

import android.content.Intent;
import android.view.View;

class ForgotPasswordClickListener implements View.OnClickListener {
	private final LoginScreenActivity activity;

	ForgotPasswordClickListener(LoginScreenActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.startActivity(new Intent(activity, ForgotPasswordActivity.class));
	}
}
