package com.valvovio.activities.guide.programinfo;

import android.view.View;
import android.widget.AdapterView;

/** The keep option tapped is handed back as the result, and the screen closes. */
class SaveItemClickListener implements AdapterView.OnItemClickListener {
	private final SaveRecordingActivity activity;

	SaveItemClickListener(SaveRecordingActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.finishWithKey(SaveRecordingActivity.saveOptionKeys[position]);
		activity.finish();
	}
}
