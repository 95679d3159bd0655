package com.valvovio.activities.guide.programinfo;

import com.valvovio.guideparsers.GuideCallback;

/** The quick recording is sent: a conflict opens the conflict popup, success reloads the group. */
class RecordResultCallback implements GuideCallback {
	private final GeneralProgramInfoActivity activity;

	RecordResultCallback(GeneralProgramInfoActivity activity) {
		this.activity = activity;
	}

	public void onResult(Object result) {
		activity.recordDialog.dismiss();
		if ("Conflicted".equalsIgnoreCase(String.valueOf(result))) {
			activity.showConflictDialog();
		} else if ("fail".equals(result)) {
			activity.showDialog("Sorry", "The recording could not be scheduled.", "Ok");
		} else {
			activity.requestReload();
		}
	}
}
