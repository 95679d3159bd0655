package com.valvovio.activities.vod;

import android.view.View;

/** Leaves the player; the player is shut down with the screen. */
class DoneClickListener implements View.OnClickListener {
	private final PlayMediaNexPlayerActivity activity;

	DoneClickListener(PlayMediaNexPlayerActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.markClosing();
		activity.finish();
	}
}
