package com.valvovio.activities.guide.programinfo;

import com.valvovio.guideparsers.RecordTabPageSoapBuilders;
import com.valvovio.guideparsers.ScheduledProgramData;
import com.valvovio.guideparsers.VectorData;

import java.util.ArrayList;

/**
 * After a change, fetches the recordings again (the recorded or the scheduled ones, by mode), takes
 * the program's current episodes from them and shows them.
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
		activity.programData.episodes = new ArrayList();
		for (Object item : recordings) {
			ScheduledProgramData program = (ScheduledProgramData) item;
			if (program.recordingId != null && program.recordingId.equals(activity.programData.recordingId)) {
				activity.programData = program;
			}
		}
		activity.runOnUiThread(activity.refreshTask);
	}
}
