package com.valvovio.activities.guide;

import com.valvovio.guideparsers.GuideCallback;

/** The airings of the window are in: the grid shows them. */
class GuideDataListenerImpl implements GuideCallback {
	private final GuideActivity activity;

	GuideDataListenerImpl(GuideActivity activity) {
		this.activity = activity;
	}

	public void onResult(Object result) {
		GuideActivity.needsReload = false;
		GuideActivity.needsRefresh = false;
		activity.showGuide();
	}
}
