package com.valvovio.activities.guide;

import android.view.MotionEvent;
import android.view.View;

/** A touch or drag on the channel index scrolls the grid to the channels under the finger. */
class SideIndexTouchListener implements View.OnTouchListener {
	private final GuideActivity activity;

	SideIndexTouchListener(GuideActivity activity) {
		this.activity = activity;
	}

	public boolean onTouch(View v, MotionEvent event) {
		GuideActivity.scrollTarget = event.getY();
		activity.scrollToTime();
		return true;
	}
}
