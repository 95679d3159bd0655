package com.valvovio.activities.guide.programinfo;

import android.view.View;
import android.widget.AdapterView;

/** The stop option tapped is handed back as the result, and the screen closes. */
class StopItemClickListener implements AdapterView.OnItemClickListener {
	private final StopRecordingActivity activity;

	StopItemClickListener(StopRecordingActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.finishWithKey(StopRecordingActivity.stopOptionKeys[position]);
		activity.finish();
	}
}
