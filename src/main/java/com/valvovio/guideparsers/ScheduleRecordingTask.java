package com.valvovio.guideparsers;

/**
 * Saves new keep and stop options for a scheduled episode; the result is VectorData.conflicts (null when there are none).
 */
class ScheduleRecordingTask extends GuideTask {
	private final RecordingEpisodeObject episode;
	private final String keepUntil;
	private final String hardPadEndSeconds;

	ScheduleRecordingTask(GuideManager manager, RecordingEpisodeObject episode, String keepUntil, String hardPadEndSeconds) {
		super(manager);
		this.episode = episode;
		this.keepUntil = keepUntil;
		this.hardPadEndSeconds = hardPadEndSeconds;
	}

	@Override
	protected Object run() {
		new RecordHandler().updateRecording(episode.programId, String.valueOf(episode.startTime), episode.guid, episode.channelNumber,
				keepUntil, "Any", "CanonicalTime", Integer.parseInt(hardPadEndSeconds), "single");
		return VectorData.conflicts;
	}
}
