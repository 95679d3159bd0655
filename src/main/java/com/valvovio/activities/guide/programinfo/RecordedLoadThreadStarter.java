package com.valvovio.activities.guide.programinfo;

/** Shows the episodes of the program the screen was opened with, once the screen is built. */
class RecordedLoadThreadStarter extends Thread {
	private final RecordedEpisodesListActivity activity;

	RecordedLoadThreadStarter(RecordedEpisodesListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.runOnUiThread(activity.refreshTask);
	}
}
