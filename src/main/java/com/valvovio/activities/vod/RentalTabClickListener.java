/*
 * Writes tab index 2 to the static VodTabGroupActivity.selectedTab, which is shared across
 * screens, and then has the featured screen update its tabs.
 */
package com.valvovio.activities.vod;

import android.view.View;

/** Shows the rental sub-tab. */
class RentalTabClickListener implements View.OnClickListener {
	private final FeaturedActivity activity;

	RentalTabClickListener(FeaturedActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		VodTabGroupActivity.selectedTab = 2;
		activity.updateTabs();
	}
}
