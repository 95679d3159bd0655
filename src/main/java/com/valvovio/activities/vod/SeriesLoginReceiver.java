package com.valvovio.activities.vod;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** On the customer's login the screen follows the new login state. */
class SeriesLoginReceiver extends BroadcastReceiver {
	private final VodSeriesInfoActivity activity;

	SeriesLoginReceiver(VodSeriesInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.refreshView();
	}
}
