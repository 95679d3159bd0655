package com.valvovio.activities;

import android.view.View;

/** The header's close button leaves the warning without accepting it. */
class HeaderCloseListener implements View.OnClickListener {
	private final WarningSplashActivity activity;

	HeaderCloseListener(WarningSplashActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.setResult(WarningSplashActivity.RESULT_CANCELED);
		activity.finish();
	}
}
