/*
 * Handles the cancel request's result: the wait dialog closes in every case, then the exact string
 * "fail" reports the error and anything else, null included, reloads the group.
 */
package com.valvovio.activities.guide.programinfo;

import com.valvovio.guideparsers.GuideCallback;

/** The episode's recording is cancelled: the group reloads. */
class RefreshCallback implements GuideCallback {
	private final EpisodeProgramInfoActivity activity;

	RefreshCallback(EpisodeProgramInfoActivity activity) {
		this.activity = activity;
	}

	public void onResult(Object result) {
		activity.waitDialog.dismiss();
		if ("fail".equals(result)) {
			activity.showDialog("Sorry", "The recording could not be cancelled.", "Ok");
		} else {
			activity.requestReload();
		}
	}
}
