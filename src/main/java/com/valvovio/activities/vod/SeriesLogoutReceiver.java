package com.valvovio.activities.vod;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** On the customer's logout the screen follows the new login state. */
class SeriesLogoutReceiver extends BroadcastReceiver {
	private final VodSeriesInfoActivity activity;

	SeriesLogoutReceiver(VodSeriesInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.refreshView();
	}
}
