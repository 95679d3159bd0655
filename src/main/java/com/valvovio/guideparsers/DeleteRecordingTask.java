package com.valvovio.guideparsers;

/**
 * Deletes one recorded episode; the result is the reply's EventState, or "fail".
 */
class DeleteRecordingTask extends GuideTask {
	private final RecordingEpisodeObject episode;

	DeleteRecordingTask(GuideManager manager, RecordingEpisodeObject episode) {
		super(manager);
		this.episode = episode;
	}

	@Override
	protected Object run() {
		return postOperation("deleteRecording", "<recordingId>" + episode.recordingId + "</recordingId><episodeId>" + episode.id + "</episodeId>");
	}
}
