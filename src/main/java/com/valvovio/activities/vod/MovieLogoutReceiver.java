package com.valvovio.activities.vod;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** On the customer's logout the buttons follow the new login state. */
class MovieLogoutReceiver extends BroadcastReceiver {
	private final VodMovieInfoActivity activity;

	MovieLogoutReceiver(VodMovieInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.refreshButtons();
	}
}
