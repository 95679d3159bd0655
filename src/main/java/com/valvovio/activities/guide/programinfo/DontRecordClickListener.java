/*
 * On click, has the program info screen reload its schedule.
 */
package com.valvovio.activities.guide.programinfo;

import android.view.View;

/** Cancels the scheduled recording of this airing. */
class DontRecordClickListener implements View.OnClickListener {
	private final GeneralProgramInfoActivity activity;

	DontRecordClickListener(GeneralProgramInfoActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// All handling is in the activity's reloadSchedule; the clicked view is ignored.
		activity.reloadSchedule();
	}
}
