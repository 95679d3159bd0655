package com.valvovio.activities.guide.programinfo;

import android.view.animation.Animation;

import com.valvovio.R;

/**
 * A program blocked by parental controls: once the screen has shrunk, it is hidden (the fade
 * handed in), the customer is told why, and the screen closes.
 */
class GeneralAnimationListener implements Animation.AnimationListener {
	private final GeneralProgramInfoActivity activity;
	private final Animation hide;

	GeneralAnimationListener(GeneralProgramInfoActivity activity, Animation hide) {
		this.activity = activity;
		this.hide = hide;
	}

	public void onAnimationStart(Animation animation) {
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationEnd(Animation animation) {
		activity.mainLayout.startAnimation(hide);
		activity.showDialog("", activity.getString(R.string.blocked_by_parental_controls), "Ok");
		activity.finish();
	}
}
