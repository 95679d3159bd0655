package com.valvovio.activities.guide.programinfo;

import android.content.Intent;
import android.view.View;

/** Opens the choice of when the recording stops; the key chosen comes back under request 101. */
class StopOptionClickListener implements View.OnClickListener {
	private final AbstractRecordingProgramInfoActivity activity;

	StopOptionClickListener(AbstractRecordingProgramInfoActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Intent intent = new Intent(activity, StopRecordingActivity.class);
		intent.putExtra("recordingKey", activity.stopRecordingKey);
		activity.startActivityForResult(intent, 101);
	}
}
