package com.valvovio.guideparsers;

/**
 * Loads the guide's schedule for the window in ConstValues and the scheduled recordings; the result is VectorData.scheduledRecordings.
 */
class RecordingsLoadTask extends GuideTask {
	RecordingsLoadTask(GuideManager manager) {
		super(manager);
	}

	@Override
	protected Object run() {
		new SchRespParser().fetchSchedules();
		new RecordTabPageSoapBuilders().fetchScheduledRecordings();
		return VectorData.scheduledRecordings;
	}
}
