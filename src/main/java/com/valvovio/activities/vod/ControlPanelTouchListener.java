package com.valvovio.activities.vod;

import android.view.MotionEvent;
import android.view.View;

/** Touching the controls counts as activity, so they stay shown. */
class ControlPanelTouchListener implements View.OnTouchListener {
	private final PlayMediaNexPlayerActivity activity;

	ControlPanelTouchListener(PlayMediaNexPlayerActivity activity) {
		this.activity = activity;
	}

	public boolean onTouch(View v, MotionEvent event) {
		activity.lastActivityTime = activity.currentTime;
		return false;
	}
}
