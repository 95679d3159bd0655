package com.valvovio.activities.guide.programinfo;

import android.content.Intent;
import android.view.View;

/** Opens the choice of which airings of the series are recorded; the key chosen comes back under request 102. */
class TimeOptionClickListener implements View.OnClickListener {
	private final AbstractRecordingProgramInfoActivity activity;

	TimeOptionClickListener(AbstractRecordingProgramInfoActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Intent intent = new Intent(activity, TimeRecordingOptionsActivity.class);
		intent.putExtra("recordingKey", activity.timeRecordingKey);
		activity.startActivityForResult(intent, 102);
	}
}
