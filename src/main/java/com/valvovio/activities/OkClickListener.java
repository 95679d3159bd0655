package com.valvovio.activities;

import android.view.View;

/** Accepting the warning turns the flipper to the confirmation page. */
class OkClickListener implements View.OnClickListener {
	private final WarningSplashActivity activity;

	OkClickListener(WarningSplashActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.bodyFlipper.showNext();
	}
}
