package com.valvovio.activities.vod;

import android.widget.Toast;

import com.valvovio.R;

/** The player reported an error: the user is told and the player screen closes. */
class ErrorRunnable implements Runnable {
	private final PlayMediaNexPlayerActivity activity;

	ErrorRunnable(PlayMediaNexPlayerActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.removeDialog(3); // connecting
		Toast.makeText(activity, activity.getString(R.string.player_error_playback), Toast.LENGTH_LONG).show();
		activity.markClosing();
		activity.finish();
	}
}
