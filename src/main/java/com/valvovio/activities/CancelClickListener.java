/*
 * Declines the warning screen when its cancel button is clicked.
 */
package com.valvovio.activities;

import android.view.View;

/** Declining the warning closes it with RESULT_CANCELED. */
class CancelClickListener implements View.OnClickListener {
	private final WarningSplashActivity activity;

	CancelClickListener(WarningSplashActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// Set before finish so the opener receives RESULT_CANCELED.
		activity.setResult(WarningSplashActivity.RESULT_CANCELED);
		activity.finish();
	}
}
