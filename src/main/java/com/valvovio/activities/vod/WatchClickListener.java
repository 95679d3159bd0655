package com.valvovio.activities.vod;

import android.view.View;

/** Watch: the episode's stream is requested and played. */
class WatchClickListener implements View.OnClickListener {
	private final VodEpisodeInfoActivity activity;

	WatchClickListener(VodEpisodeInfoActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.onContentSelected(activity.video);
	}
}
