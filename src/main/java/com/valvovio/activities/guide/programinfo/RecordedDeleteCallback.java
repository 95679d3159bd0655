package com.valvovio.activities.guide.programinfo;

import android.app.Activity;

import com.valvovio.guideparsers.GuideCallback;

/** One episode is deleted: the next one goes, and after the last the screen closes with RESULT_OK. */
class RecordedDeleteCallback implements GuideCallback {
	private final RecordedEpisodesListActivity activity;

	RecordedDeleteCallback(RecordedEpisodesListActivity activity) {
		this.activity = activity;
	}

	public void onResult(Object result) {
		if (!"fail".equals(result) && activity.deleteIndex < activity.programData.episodes.size()) {
			activity.deleteEpisode(activity.deleteIndex);
			return;
		}
		activity.dismissProgress();
		if ("fail".equals(result)) {
			activity.showDialog("Sorry", "The episodes could not all be deleted.", "Ok");
		}
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
