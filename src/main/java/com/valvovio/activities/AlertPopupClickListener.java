package com.valvovio.activities;

import android.view.View;

/**
 * Closes the alert with its result: RESULT_OK for the first button, RESULT_CANCELED for the second
 * button and for the close button. The opener gets it under its request code.
 */
class AlertPopupClickListener implements View.OnClickListener {
	private final AlertPopupWindow activity;

	AlertPopupClickListener(AlertPopupWindow activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.setResult(v == activity.okButton ? AlertPopupWindow.RESULT_OK : AlertPopupWindow.RESULT_CANCELED);
		activity.finish();
	}
}
