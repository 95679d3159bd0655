package com.valvovio.activities.login;

import android.content.Intent;
import android.view.View;

import com.valvovio.activities.menu.SettingsRentalPinEntryActivity;

/** Offered after login: sets the rental PIN ("SET" state of the PIN screen). */
class RentalPinListener implements View.OnClickListener {
	private final LoginConfirmationActivity activity;

	RentalPinListener(LoginConfirmationActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Intent intent = new Intent(activity, SettingsRentalPinEntryActivity.class);
		intent.putExtra("state", "SET");
		activity.startActivity(intent);
		activity.finish();
	}
}
