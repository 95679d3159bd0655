/*
 * Accepts the warning screen when its confirm button is clicked.
 */
package com.valvovio.activities;

import android.view.View;

/** Confirming closes the warning with RESULT_OK. */
class ConfirmClickListener implements View.OnClickListener {
	private final WarningSplashActivity activity;

	ConfirmClickListener(WarningSplashActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// Set before finish so the opener receives RESULT_OK under its request code.
		activity.setResult(WarningSplashActivity.RESULT_OK);
		activity.finish();
	}
}
