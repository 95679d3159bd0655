package com.valvovio.activities.guide.programinfo;

import com.valvovio.guideparsers.GuideCallback;

/** The new keep and stop options are saved (a result means conflicts): the group reloads. */
class SaveCallback implements GuideCallback {
	private final EpisodeProgramInfoActivity activity;

	SaveCallback(EpisodeProgramInfoActivity activity) {
		this.activity = activity;
	}

	public void onResult(Object result) {
		activity.waitDialog.dismiss();
		if (result != null) {
			activity.showDialog("Sorry", "The new settings conflict with another recording.", "Ok");
		} else {
			activity.requestReload();
		}
	}
}
