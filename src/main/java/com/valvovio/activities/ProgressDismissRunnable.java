package com.valvovio.activities;

import android.app.ProgressDialog;

/** Closes the progress dialog when its time is up, unless it has been closed already. */
class ProgressDismissRunnable implements Runnable {
	private final OptikActivity activity;
	private final ProgressDialog dialog;

	ProgressDismissRunnable(OptikActivity activity, ProgressDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public void run() {
		if (dialog.isShowing()) {
			activity.dismissProgress();
		}
	}
}
