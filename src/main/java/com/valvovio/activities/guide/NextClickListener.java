package com.valvovio.activities.guide;

import android.view.View;

import com.valvovio.guideparsers.GuideManager;

/** Moves the guide window by up to an hour (later) and loads it. */
class NextClickListener implements View.OnClickListener {
	private final GuideActivity activity;

	NextClickListener(GuideActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.stepHalfHour(true);
		GuideManager.getInstance().loadRecordings(activity.reloadListener);
	}
}
