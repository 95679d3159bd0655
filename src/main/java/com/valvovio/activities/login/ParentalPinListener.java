package com.valvovio.activities.login;

import android.content.Intent;
import android.view.View;

import com.valvovio.activities.menu.SettingsParentalPinEntryActivity;

/** Offered after login: sets the parental PIN ("SET" state of the PIN screen). */
class ParentalPinListener implements View.OnClickListener {
	private final LoginConfirmationActivity activity;

	ParentalPinListener(LoginConfirmationActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Intent intent = new Intent(activity, SettingsParentalPinEntryActivity.class);
		intent.putExtra("state", "SET");
		activity.startActivity(intent);
		activity.finish();
	}
}
