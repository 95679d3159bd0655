package com.valvovio.activities.guide;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.valvovio.guideparsers.GuideManager;

/** A sideways fling moves the guide window: to the left for later, to the right for earlier. */
class GuideGestureListener extends GestureDetector.SimpleOnGestureListener {
	private final GuideActivity activity;

	GuideGestureListener(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if (Math.abs(velocityX) <= Math.abs(velocityY)) {
			return false;
		}
		activity.stepHalfHour(velocityX < 0);
		GuideManager.getInstance().loadRecordings(activity.reloadListener);
		return true;
	}
}
