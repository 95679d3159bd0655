package com.valvovio.guideparsers;

/**
 * Deletes a recording with all its episodes; the result is the reply's EventState, or "fail".
 */
class ShowSearchTask extends GuideTask {
	private final String recordingId;

	ShowSearchTask(GuideManager manager, String recordingId) {
		super(manager);
		this.recordingId = recordingId;
	}

	@Override
	protected Object run() {
		return postOperation("deleteRecording", "<recordingId>" + recordingId + "</recordingId>");
	}
}
