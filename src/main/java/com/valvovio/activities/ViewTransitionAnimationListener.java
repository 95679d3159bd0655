package com.valvovio.activities;

import android.view.animation.Animation;

/**
 * Ends a transition of the ViewTransitioner: once an animation is over the outgoing view (child 0)
 * is dropped, leaving the incoming one, and pushes and pops are taken again.
 */
class ViewTransitionAnimationListener implements Animation.AnimationListener {
	private final ViewTransitioner transitioner;

	ViewTransitionAnimationListener(ViewTransitioner transitioner) {
		this.transitioner = transitioner;
	}

	public void onAnimationStart(Animation animation) {
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationEnd(Animation animation) {
		if (!transitioner.transitioning) {
			return;
		}
		// In and out animations both end here; the first one ends the transition.
		transitioner.transitioning = false;
		transitioner.post(new Runnable() {
			public void run() {
				if (transitioner.getChildCount() >= 2) {
					// no animation for the switch to the remaining child
					transitioner.setInAnimation((Animation) null);
					transitioner.setOutAnimation((Animation) null);
					transitioner.removeViewAt(0);
				}
			}
		});
	}
}
