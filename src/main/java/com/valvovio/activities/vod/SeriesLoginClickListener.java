package com.valvovio.activities.vod;

import android.content.Intent;
import android.view.View;

import com.valvovio.activities.login.LoginScreenActivity;

/** Opens the login screen; the screen refreshes when it starts again. */
class SeriesLoginClickListener implements View.OnClickListener {
	private final VodSeriesInfoActivity activity;

	SeriesLoginClickListener(VodSeriesInfoActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.getRootActivity().startActivity(new Intent(activity, LoginScreenActivity.class));
	}
}
