/*
 * The wait dialog is dismissed whatever comes back; then only the exact string "fail" shows an
 * error, and any other result, null included, asks the group to reload.
 */
package com.valvovio.activities.guide.programinfo;

import com.valvovio.guideparsers.GuideCallback;

/** The recording of this airing is cancelled: the group reloads. */
class ReloadCallback implements GuideCallback {
	private final GeneralProgramInfoActivity activity;

	ReloadCallback(GeneralProgramInfoActivity activity) {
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
