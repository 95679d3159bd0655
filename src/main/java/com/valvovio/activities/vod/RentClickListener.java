package com.valvovio.activities.vod;

import android.view.View;

/** Watch: the movie's feature stream is requested and played. */
class RentClickListener implements View.OnClickListener {
	private final VodMovieInfoActivity activity;

	RentClickListener(VodMovieInfoActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.onContentSelected(activity.video);
	}
}
