package com.valvovio.activities.guide.programinfo;

import android.view.View;

/** Cancels the recording (the episode, or the whole series). */
class CancelRecordingClickListener implements View.OnClickListener {
	private final AbstractRecordingProgramInfoActivity activity;

	CancelRecordingClickListener(AbstractRecordingProgramInfoActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.refreshSchedule();
	}
}
