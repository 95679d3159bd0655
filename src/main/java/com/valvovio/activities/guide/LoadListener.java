package com.valvovio.activities.guide;

import com.valvovio.guideparsers.GuideCallback;
import com.valvovio.guideparsers.GuideManager;

/** The channel list is in: the airings of the window and the recordings come next. */
class LoadListener implements GuideCallback {
	private final GuideActivity activity;

	LoadListener(GuideActivity activity) {
		this.activity = activity;
	}

	public void onResult(Object result) {
		GuideManager.getInstance().loadRecordings(activity.reloadListener);
	}
}
