package com.valvovio.activities.guide.programinfo;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valvovio.guideparsers.RecordingEpisodeObject;

/** An episode opens its record settings (scheduled) or its info screen (recorded); a change reloads the list. */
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
		activity.startActivityForResult(intent, 100);
	}
}
