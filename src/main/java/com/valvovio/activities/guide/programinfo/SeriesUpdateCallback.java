package com.valvovio.activities.guide.programinfo;

import com.valvovio.guideparsers.Conflict;

import java.util.List;

import com.valvovio.guideparsers.GuideCallback;

/** The series is recorded: a conflict opens the conflict popup, otherwise the group reloads. */
class SeriesUpdateCallback implements GuideCallback {
	private final SeriesProgramInfoActivity activity;

	SeriesUpdateCallback(SeriesProgramInfoActivity activity) {
		this.activity = activity;
	}

	public void onResult(Object result) {
		activity.progressDialog2.dismiss();
		if (result instanceof List && !((List) result).isEmpty()) {
			activity.conflict = (Conflict) ((List) result).get(0);
			activity.showConflictPopup();
		} else {
			activity.requestReload();
		}
	}
}
