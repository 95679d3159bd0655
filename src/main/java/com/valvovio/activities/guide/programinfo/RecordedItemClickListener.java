package com.valvovio.activities.guide.programinfo;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valvovio.activities.ActivityStackEntry;
import com.valvovio.activities.OptikActivityGroup;
import com.valvovio.guideparsers.RecordingEpisodeObject;

/** An episode opens its record settings (scheduled, in the list's group) or its info screen (recorded); a change reloads. */
class RecordedItemClickListener implements AdapterView.OnItemClickListener {
	private final RecordedEpisodesListActivity activity;

	RecordedItemClickListener(RecordedEpisodesListActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		RecordingEpisodeObject episode = (RecordingEpisodeObject) parent.getItemAtPosition(position);
		Intent intent = new Intent(activity, activity.scheduleMode ? EpisodeProgramInfoActivity.class : RecordedEpisodeInfoActivity.class);
		intent.putExtra("RecordingEpisodeObject", episode);
		intent.putExtra("DimBackground", true);
		if (activity.scheduleMode) {
			// The record settings run in the group this list is in, as their dialogs expect.
			((OptikActivityGroup) activity.getParent()).pushActivity(new ActivityStackEntry(EpisodeProgramInfoActivity.class, 0, null, intent.getExtras()), true);
		} else {
			activity.startActivityForResult(intent, 100);
		}
	}
}
