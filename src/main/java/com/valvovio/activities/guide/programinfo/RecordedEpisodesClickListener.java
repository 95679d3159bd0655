/*
 * Acts on the series row of the episodes list, choosing by the activity's scheduleMode. In
 * recorded mode a confirmation dialog guards the delete of every episode. In scheduled mode the
 * first episode carries the series into its settings screen.
 */
package com.valvovio.activities.guide.programinfo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.valvovio.activities.ActivityStackEntry;
import com.valvovio.activities.OptikActivityGroup;
import com.valvovio.guideparsers.RecordingEpisodeObject;
import android.view.View;

/** Recorded: deletes the whole series after confirmation. Scheduled: opens the series' recording settings in the group. */
class RecordedEpisodesClickListener implements View.OnClickListener {
	private final RecordedEpisodesListActivity activity;

	RecordedEpisodesClickListener(RecordedEpisodesListActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (!activity.scheduleMode) {
			// Built on getRootActivity() rather than on this screen; Cancel has a null listener,
			// so it only closes the dialog.
			new AlertDialog.Builder(activity.getRootActivity())
					.setMessage("Delete all episodes of this series?")
					.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							activity.deleteAllEpisodes();
						}
					})
					.setNegativeButton("Cancel", null)
					.show();
		} else if (activity.programData.episodes != null && !activity.programData.episodes.isEmpty()) {
			// A null or empty episode list makes the tap do nothing; otherwise episode 0 stands
			// for the whole series.
			Intent intent = new Intent(activity, SeriesProgramInfoActivity.class);
			intent.putExtra("RecordingEpisodeObject", (RecordingEpisodeObject) activity.programData.episodes.get(0));
			((OptikActivityGroup) activity.getParent()).pushActivity(new ActivityStackEntry(SeriesProgramInfoActivity.class, 0, null, intent.getExtras()), true);
		}
	}
}
