package com.valvovio.guideparsers;

/**
 * Loads the scheduled recordings (the program info the guide opens reads them) and the recorded
 * programs; the result is VectorData.pendingItems.
 */
class ConflictsLoadTask extends GuideTask {
	ConflictsLoadTask(GuideManager manager) {
		super(manager);
	}

	@Override
	protected Object run() {
		new RecordTabPageSoapBuilders().fetchScheduledRecordings();
		new RecordTabPageSoapBuilders().fetchRecordings();
		return VectorData.pendingItems;
	}
}
