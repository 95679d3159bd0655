package com.valvovio.guideparsers;

/**
 * Cancels one scheduled episode (don't record); the result is the reply's EventState, or "fail".
 */
class RecordingDetailsTask extends GuideTask {
	private final RecordingEpisodeObject episode;

	RecordingDetailsTask(GuideManager manager, ChannelChoice choice, RecordingEpisodeObject episode) {
		super(manager);
		this.episode = episode;
	}

	@Override
	protected Object run() {
		return postOperation("cancelRecording", "<recordingId>" + episode.recordingId + "</recordingId><episodeId>" + episode.id + "</episodeId>");
	}
}
