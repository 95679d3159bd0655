package com.valvovio.activities.vod;

import android.view.View;

/** In debuggable builds a long press on the video shows or hides the stream information. */
class SurfaceLongClickListener implements View.OnLongClickListener {
	private final PlayMediaNexPlayerActivity activity;

	SurfaceLongClickListener(PlayMediaNexPlayerActivity activity) {
		this.activity = activity;
	}

	public boolean onLongClick(View v) {
		if (!activity.debuggable) {
			return false;
		}
		activity.videoInfoContainer.setVisibility(activity.videoInfoContainer.isShown() ? View.GONE : View.VISIBLE);
		activity.showContentInfo();
		return true;
	}
}
