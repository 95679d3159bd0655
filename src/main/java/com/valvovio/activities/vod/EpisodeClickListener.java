/*
 * Opens the tapped episode inside the hosting activity group rather than as a separate activity,
 * passing the episode and its series as serializable extras.
 */
package com.valvovio.activities.vod;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.valvovio.activities.ActivityStackEntry;
import com.valvovio.activities.OptikActivityGroup;
import com.valvovio.model.VideoDetails;

/** An episode opens its info screen in the VOD group, with the series as its category. */
class EpisodeClickListener implements AdapterView.OnItemClickListener {
	private final VodSeriesInfoActivity activity;

	EpisodeClickListener(VodSeriesInfoActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Activity group = activity.getParent();
		// When the parent is not an OptikActivityGroup, the tap does nothing.
		if (group instanceof OptikActivityGroup) {
			Bundle extras = new Bundle();
			// The cast requires every list item to be a VideoDetails.
			extras.putSerializable("INTENT_KEY_CONTENT", (VideoDetails) parent.getItemAtPosition(position));
			extras.putSerializable("INTENT_KEY_CATEGORY", activity.series);
			((OptikActivityGroup) group).pushActivity(new ActivityStackEntry(VodEpisodeInfoActivity.class, 0, null, extras), true);
		}
	}
}
