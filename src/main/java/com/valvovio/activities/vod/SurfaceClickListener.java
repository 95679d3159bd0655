package com.valvovio.activities.vod;

import android.view.View;

/** A tap on the video shows the controls, or hides them when they are shown. */
class SurfaceClickListener implements View.OnClickListener {
	private final PlayMediaNexPlayerActivity activity;

	SurfaceClickListener(PlayMediaNexPlayerActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		int state = activity.controlPanel.isShown() ? View.GONE : View.VISIBLE;
		new DispatchStateRunnable(activity, state).run();
	}
}
