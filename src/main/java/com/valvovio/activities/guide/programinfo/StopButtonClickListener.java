package com.valvovio.activities.guide.programinfo;

import android.view.View;

/** Close and cancel leave the stop option as it was. */
class StopButtonClickListener implements View.OnClickListener {
	private final StopRecordingActivity activity;

	StopButtonClickListener(StopRecordingActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
