package com.valvovio.activities.guide.programinfo;

import android.content.Intent;
import android.view.View;

/** Opens the choice of how long the recording is kept; the key chosen comes back under request 100. */
class SaveOptionClickListener implements View.OnClickListener {
	private final AbstractRecordingProgramInfoActivity activity;

	SaveOptionClickListener(AbstractRecordingProgramInfoActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Intent intent = new Intent(activity, SaveRecordingActivity.class);
		intent.putExtra("recordingKey", activity.saveRecordingKey);
		activity.startActivityForResult(intent, 100);
	}
}
