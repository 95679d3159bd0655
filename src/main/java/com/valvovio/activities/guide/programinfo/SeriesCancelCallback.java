/*
 * progressDialog2 is dismissed whatever the result; then the exact string "fail" shows an error,
 * and any other result, null included, reloads the group.
 */
package com.valvovio.activities.guide.programinfo;

import com.valvovio.guideparsers.GuideCallback;

/** The series is cancelled: the group reloads. */
class SeriesCancelCallback implements GuideCallback {
	private final SeriesProgramInfoActivity activity;

	SeriesCancelCallback(SeriesProgramInfoActivity activity) {
		this.activity = activity;
	}

	public void onResult(Object result) {
		activity.progressDialog2.dismiss();
		if ("fail".equals(result)) {
			activity.showDialog("Sorry", "The series could not be cancelled.", "Ok");
		} else {
			activity.requestReload();
		}
	}
}
