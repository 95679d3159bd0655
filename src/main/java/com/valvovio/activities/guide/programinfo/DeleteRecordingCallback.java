package com.valvovio.activities.guide.programinfo;

import android.app.Activity;

import com.valvovio.guideparsers.GuideCallback;

/** The recording is deleted: the screen closes with RESULT_OK so the recorded list reloads. */
class DeleteRecordingCallback implements GuideCallback {
	private final RecordedEpisodeInfoActivity activity;

	DeleteRecordingCallback(RecordedEpisodeInfoActivity activity) {
		this.activity = activity;
	}

	public void onResult(Object result) {
		activity.dismissProgress();
		if ("fail".equals(result)) {
			activity.showDialog("Sorry", "The recording could not be deleted.", "Ok");
		} else {
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		}
	}
}
