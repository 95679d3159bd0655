/*
 * Goes back from the movie screen by sending the tab bar its Home action, without finishing the
 * movie screen itself.
 */
package com.valvovio.activities.vod;

import android.content.Intent;
import android.view.View;

import com.valvovio.activities.TabBarActivity;

/** The VOD header button goes back to the VOD tab's home screen. */
class HeaderButtonListener implements View.OnClickListener {
	private final VodMovieInfoActivity activity;

	HeaderButtonListener(VodMovieInfoActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Intent intent = new Intent(activity, TabBarActivity.class);
		intent.setAction("com.valvovio.activities.TabBarActivity.Home");
		// These flags reuse a running tab bar, clearing what sits above it, rather than stacking a
		// second one.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
	}
}
