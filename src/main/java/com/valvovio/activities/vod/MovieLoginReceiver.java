package com.valvovio.activities.vod;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** On the customer's login the buttons follow the new login state. */
class MovieLoginReceiver extends BroadcastReceiver {
	private final VodMovieInfoActivity activity;

	MovieLoginReceiver(VodMovieInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.refreshButtons();
	}
}
