package com.valvovio.activities.vod;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** On the customer's login or logout the catalogue loads again, and with it the featured titles' entitlements. */
class CatalogueReloadReceiver extends BroadcastReceiver {
	private final FeaturedActivity activity;

	CatalogueReloadReceiver(FeaturedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.accountManager.loadCategories(activity.refreshCallback);
	}
}
