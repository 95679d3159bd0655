package com.valvovio.activities.guide.programinfo;

import com.valvovio.guideparsers.GuideCallback;

/** The recording is sent: a conflict opens the conflict popup, success reloads the group. */
class RecordCallback implements GuideCallback {
	private final EpisodeProgramInfoActivity activity;

	RecordCallback(EpisodeProgramInfoActivity activity) {
		this.activity = activity;
	}

	public void onResult(Object result) {
		activity.recordDialog.dismiss();
		if ("Conflicted".equalsIgnoreCase(String.valueOf(result))) {
			activity.showConflictPopup();
		} else if ("fail".equals(result)) {
			activity.showDialog("Sorry", "The recording could not be scheduled.", "Ok");
		} else {
			activity.requestReload();
		}
	}
}
