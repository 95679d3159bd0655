/*
 * Closes the confirmation screen without opening either PIN setup screen.
 */
package com.valvovio.activities.login;

import android.view.View;

/** Leaves the PIN offers for later. */
class SkipListener implements View.OnClickListener {
	private final LoginConfirmationActivity activity;

	SkipListener(LoginConfirmationActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
