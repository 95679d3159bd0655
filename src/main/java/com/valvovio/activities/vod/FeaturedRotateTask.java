package com.valvovio.activities.vod;

/** Turns the featured pager one page on, then waits another 5 seconds. */
class FeaturedRotateTask implements Runnable {
	private final FeaturedActivity activity;

	FeaturedRotateTask(FeaturedActivity activity) {
		this.activity = activity;
	}

	public void run() {
		if (activity.videoList != null && activity.videoList.size() > 1) {
			activity.featuredDraggable.snapToPage(activity.featuredDraggable.getCurrentScreen() + 1);
		}
		activity.startAutoScroll();
	}
}
