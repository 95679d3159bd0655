/*
 * Sets the shared static selectedTab to 1, the category sub-tab, then has the featured screen
 * redraw its tabs.
 */
package com.valvovio.activities.vod;

import android.view.View;

/** Shows the category sub-tab. */
class CategoryTabClickListener implements View.OnClickListener {
	private final FeaturedActivity activity;

	CategoryTabClickListener(FeaturedActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		VodTabGroupActivity.selectedTab = 1;
		activity.updateTabs();
	}
}
