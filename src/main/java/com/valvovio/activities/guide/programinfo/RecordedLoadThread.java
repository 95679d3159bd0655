package com.valvovio.activities.guide.programinfo;

import com.valvovio.guideparsers.RecordTabPageSoapBuilders;
import com.valvovio.guideparsers.RecordingEpisodeObject;
import com.valvovio.guideparsers.ScheduledProgramData;
import com.valvovio.guideparsers.VectorData;

import java.util.ArrayList;
import java.util.List;

/**
 * After a change, fetches the recordings again (the recorded or the scheduled ones, by mode), takes
 * the program's current episodes from them and shows them in the order the list showed them.
 */
class RecordedLoadThread extends Thread {
	private final RecordedEpisodesListActivity activity;

	RecordedLoadThread(RecordedEpisodesListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.scheduleMode)
			new RecordTabPageSoapBuilders().fetchScheduledRecordings();
		else
			new RecordTabPageSoapBuilders().fetchRecordings();
		Iterable recordings = activity.scheduleMode ? VectorData.scheduledRecordings : VectorData.pendingItems;
		// A program no longer among them has no episodes left to show.
		List shown = activity.programData.episodes;
		activity.programData.episodes = new ArrayList();
		for (Object item : recordings) {
			ScheduledProgramData program = (ScheduledProgramData) item;
			if (program.recordingId != null && program.recordingId.equals(activity.programData.recordingId)) {
				activity.programData = program;
			}
		}
		// The recordings come in the guide service's order; the list keeps its own (the recorded
		// tab's is newest first), and an episode new to it comes last.
		List fetched = activity.programData.episodes;
		if (fetched == null)
			fetched = new ArrayList();
		activity.programData.episodes = new ArrayList();
		for (Object before : shown) {
			for (Object episode : fetched) {
				if (((RecordingEpisodeObject) episode).id.equals(((RecordingEpisodeObject) before).id))
					activity.programData.episodes.add(episode);
			}
		}
		for (Object episode : fetched) {
			if (!activity.programData.episodes.contains(episode))
				activity.programData.episodes.add(episode);
		}
		activity.runOnUiThread(activity.refreshTask);
	}
}
