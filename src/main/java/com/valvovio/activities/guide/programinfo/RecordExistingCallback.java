/*
 * Handles the guide service's answer to a conflict resolution on the episode screen: only the
 * exact string "fail" shows an error, and any other result, null included, reloads.
 */
package com.valvovio.activities.guide.programinfo;

import com.valvovio.guideparsers.GuideCallback;

/** The conflict is resolved: the group reloads. */
class RecordExistingCallback implements GuideCallback {
	private final EpisodeProgramInfoActivity activity;

	RecordExistingCallback(EpisodeProgramInfoActivity activity) {
		this.activity = activity;
	}

	public void onResult(Object result) {
		if ("fail".equals(result)) {
			activity.showDialog("Sorry", "The conflict could not be resolved.", "Ok");
		} else {
			activity.requestReload();
		}
	}
}
