package com.valvovio.activities.guide.programinfo;

import com.valvovio.guideparsers.ScheduledProgramData;
import com.valvovio.guideparsers.VectorData;

/**
 * After a change, takes the program's current episodes from the cached recordings (the recorded
 * or the scheduled ones, by mode) and shows them.
 */
class RecordedLoadThread extends Thread {
	private final RecordedEpisodesListActivity activity;

	RecordedLoadThread(RecordedEpisodesListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Iterable recordings = activity.scheduleMode ? VectorData.scheduledRecordings : VectorData.pendingItems;
		for (Object item : recordings) {
			ScheduledProgramData program = (ScheduledProgramData) item;
			if (program.recordingId != null && program.recordingId.equals(activity.programData.recordingId)) {
				activity.programData = program;
			}
		}
		activity.runOnUiThread(activity.refreshTask);
	}
}
