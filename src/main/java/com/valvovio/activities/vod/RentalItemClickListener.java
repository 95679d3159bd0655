/*
 * Opens a tapped rental as a movie screen pushed onto the enclosing activity group, with the title
 * and its parent category as extras.
 */
package com.valvovio.activities.vod;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.valvovio.activities.ActivityStackEntry;
import com.valvovio.activities.OptikActivityGroup;
import com.valvovio.model.VideoDetails;

/** A rented title opens its movie screen in the VOD group. */
class RentalItemClickListener implements AdapterView.OnItemClickListener {
	private final FeaturedActivity activity;

	RentalItemClickListener(FeaturedActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		Activity group = activity.getParent();
		// A tap does nothing if the item isn't a VideoDetails or if the screen isn't hosted in an
		// OptikActivityGroup.
		if (item instanceof VideoDetails && group instanceof OptikActivityGroup) {
			Bundle extras = new Bundle();
			extras.putSerializable("INTENT_KEY_CONTENT", (VideoDetails) item);
			// The category comes from the title's own parent field, not from the list the title
			// was shown in.
			extras.putSerializable("INTENT_KEY_CATEGORY", ((VideoDetails) item).parent);
			((OptikActivityGroup) group).pushActivity(new ActivityStackEntry(VodMovieInfoActivity.class, 0, null, extras), true);
		}
	}
}
