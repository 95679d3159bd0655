package com.valvovio.activities.guide.programinfo;

import android.view.animation.Animation;

import com.valvovio.R;

/**
 * A program blocked by parental controls: once the screen has shrunk, it is hidden (the fade
 * handed in), the customer is told why, and the screen closes.
 */
class RecordAnimationListener implements Animation.AnimationListener {
	private final AbstractRecordingProgramInfoActivity activity;
	private final Animation hide;

	RecordAnimationListener(AbstractRecordingProgramInfoActivity activity, Animation hide) {
		this.activity = activity;
		this.hide = hide;
	}

	public void onAnimationStart(Animation animation) {
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationEnd(Animation animation) {
		activity.findViewById(R.id.base_layout).startAnimation(hide);
		activity.showDialog("", activity.getString(R.string.blocked_by_parental_controls), "Ok");
		activity.finish();
	}
}
