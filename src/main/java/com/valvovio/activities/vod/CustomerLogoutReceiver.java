package com.valvovio.activities.vod;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** On the customer's logout the buttons follow the new login state. */
class CustomerLogoutReceiver extends BroadcastReceiver {
	private final VodEpisodeInfoActivity activity;

	CustomerLogoutReceiver(VodEpisodeInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.updateButtons();
	}
}
