package com.valvovio.activities.guide;

import android.view.View;

import com.valvovio.guideparsers.GuideManager;

/** Moves the guide window by up to an hour (earlier) and loads it. */
class PrevClickListener implements View.OnClickListener {
	private final GuideActivity activity;

	PrevClickListener(GuideActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.stepHalfHour(false);
		GuideManager.getInstance().loadRecordings(activity.reloadListener);
	}
}
