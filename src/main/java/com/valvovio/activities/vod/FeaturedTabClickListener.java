/*
 * Sets the shared static selectedTab to 0, the featured sub-tab, then has the featured screen
 * redraw its tabs.
 */
package com.valvovio.activities.vod;

import android.view.View;

/** Shows the featured sub-tab. */
class FeaturedTabClickListener implements View.OnClickListener {
	private final FeaturedActivity activity;

	FeaturedTabClickListener(FeaturedActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		VodTabGroupActivity.selectedTab = 0;
		activity.updateTabs();
	}
}
