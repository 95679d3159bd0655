package com.valvovio.activities.vod;

import android.content.Intent;
import android.view.View;

import com.valvovio.activities.login.LoginScreenActivity;

/** Opens the login screen; the screen refreshes its buttons when it starts again. */
class LoginClickListener2 implements View.OnClickListener {
	private final VodEpisodeInfoActivity activity;

	LoginClickListener2(VodEpisodeInfoActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.getRootActivity().startActivity(new Intent(activity, LoginScreenActivity.class));
	}
}
