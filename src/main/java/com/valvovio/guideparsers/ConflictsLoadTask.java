package com.valvovio.guideparsers;

/**
 * Loads the recorded programs; the result is VectorData.pendingItems.
 */
class ConflictsLoadTask extends GuideTask {
	ConflictsLoadTask(GuideManager manager) {
		super(manager);
	}

	@Override
	protected Object run() {
		new RecordTabPageSoapBuilders().fetchRecordings();
		return VectorData.pendingItems;
	}
}
