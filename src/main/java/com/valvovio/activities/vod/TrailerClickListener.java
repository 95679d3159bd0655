/*
 * Reads the screen's video at tap time, so a title swapped in by the login refetch is the one
 * passed to loadTrailer.
 */
package com.valvovio.activities.vod;

import android.view.View;

/** Plays the movie's trailer. */
class TrailerClickListener implements View.OnClickListener {
	private final VodMovieInfoActivity activity;

	TrailerClickListener(VodMovieInfoActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.loadTrailer(activity.video);
	}
}
