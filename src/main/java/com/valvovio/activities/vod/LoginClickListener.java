package com.valvovio.activities.vod;

import android.content.Intent;
import android.view.View;

import com.valvovio.activities.login.LoginScreenActivity;

/** Opens the login screen; the screen refreshes its buttons when it starts again. */
class LoginClickListener implements View.OnClickListener {
	private final VodMovieInfoActivity activity;

	LoginClickListener(VodMovieInfoActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.getRootActivity().startActivity(new Intent(activity, LoginScreenActivity.class));
	}
}
