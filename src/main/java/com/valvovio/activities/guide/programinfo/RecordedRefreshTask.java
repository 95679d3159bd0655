package com.valvovio.activities.guide.programinfo;

/** Shows the program's episodes; runs on the UI thread. */
class RecordedRefreshTask implements Runnable {
	private final RecordedEpisodesListActivity activity;

	RecordedRefreshTask(RecordedEpisodesListActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.showEpisodes();
	}
}
