package com.valvovio.activities.guide.programinfo;

import android.view.View;

/** Close and cancel leave the time option as it was. */
class TimeOptionButtonClickListener implements View.OnClickListener {
	private final TimeRecordingOptionsActivity activity;

	TimeOptionButtonClickListener(TimeRecordingOptionsActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
