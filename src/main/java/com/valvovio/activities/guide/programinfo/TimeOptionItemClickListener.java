package com.valvovio.activities.guide.programinfo;

import android.view.View;
import android.widget.AdapterView;

/** The time option tapped is handed back as the result, and the screen closes. */
class TimeOptionItemClickListener implements AdapterView.OnItemClickListener {
	private final TimeRecordingOptionsActivity activity;

	TimeOptionItemClickListener(TimeRecordingOptionsActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.finishWithKey(TimeRecordingOptionsActivity.timeOptionKeys[position]);
		activity.finish();
	}
}
