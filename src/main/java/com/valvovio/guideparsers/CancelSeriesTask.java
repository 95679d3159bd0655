package com.valvovio.guideparsers;

/**
 * Cancels a whole series rule; the result is the reply's EventState, or "fail".
 */
class CancelSeriesTask extends GuideTask {
	private final RecordingEpisodeObject episode;

	CancelSeriesTask(GuideManager manager, RecordingEpisodeObject episode) {
		super(manager);
		this.episode = episode;
	}

	@Override
	protected Object run() {
		return postOperation("cancelRecording", "<recordingId>" + episode.recordingId + "</recordingId>");
	}
}
