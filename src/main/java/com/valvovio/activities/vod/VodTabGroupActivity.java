package com.valvovio.activities.vod;

import android.app.Activity;
import android.os.Bundle;

import com.valvovio.activities.OptikActivityGroup;

/**
 * Contains the custom tab behavior for the VOD Group.
 */
public class VodTabGroupActivity extends OptikActivityGroup {

	/**
	 * Static, so shared by every instance of the group.
	 */
	public static int selectedTab = 0;

	public void recreateActivities() {
		// Null until FeaturedActivity has been started in this group under the id
		// "FeaturedActivity".
		Activity activity = getLocalActivityManager().getActivity("FeaturedActivity");
		if (activity != null && activity instanceof FeaturedActivity)
			((FeaturedActivity) activity).onEmptyUpdate();
	}
	
	/**
	 * Forwards the login state to the Featured activity, if it is loaded.
	 */
	public void refreshFeaturedState(boolean login) {
		Activity activity = getLocalActivityManager().getActivity("FeaturedActivity");
		if (activity != null && activity instanceof FeaturedActivity) {
			((FeaturedActivity) activity).onRootCategoryLoaded(login);
		}
	}

	/**
	 * Resets the Featured activity, if it is loaded.
	 */
	public void reloadFeatured() {
		Activity activity = getLocalActivityManager().getActivity("FeaturedActivity");
		if (activity != null && activity instanceof FeaturedActivity) {
			((FeaturedActivity) activity).resetToFeatured();
		}
	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		// FeaturedActivity is the first screen, which the lookups above rely on.
		pushActivityClass(FeaturedActivity.class);
	}

}
