package com.valvovio.activities.guide.programinfo;

import com.valvovio.guideparsers.GuideCallback;

/** The series' new settings are saved (a result means conflicts): the group reloads. */
class SeriesDeleteCallback implements GuideCallback {
	private final SeriesProgramInfoActivity activity;

	SeriesDeleteCallback(SeriesProgramInfoActivity activity) {
		this.activity = activity;
	}

	public void onResult(Object result) {
		activity.progressDialog2.dismiss();
		if (result != null) {
			activity.showDialog("Sorry", "The new settings conflict with another recording.", "Ok");
		} else {
			activity.requestReload();
		}
	}
}
