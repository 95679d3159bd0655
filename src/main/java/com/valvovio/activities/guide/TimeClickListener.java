package com.valvovio.activities.guide;

import android.view.View;

/** The time button opens the date and time picker. */
class TimeClickListener implements View.OnClickListener {
	private final GuideActivity activity;

	TimeClickListener(GuideActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.showDateTimePicker();
	}
}
