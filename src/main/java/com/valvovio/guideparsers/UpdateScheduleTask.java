package com.valvovio.guideparsers;

/**
 * Saves new time and stop options for a series rule, sent for its first episode; the result is VectorData.conflicts (null when there are none).
 */
class UpdateScheduleTask extends GuideTask {
	private final ScheduledProgramData program;
	private final String timeOption;
	private final String hardPadEndSeconds;

	UpdateScheduleTask(GuideManager manager, ScheduledProgramData program, String timeOption, String hardPadEndSeconds) {
		super(manager);
		this.program = program;
		this.timeOption = timeOption;
		this.hardPadEndSeconds = hardPadEndSeconds;
	}

	@Override
	protected Object run() {
		RecordingEpisodeObject first = (RecordingEpisodeObject) program.episodes.get(0);
		new RecordHandler().updateRecording(first.programId, String.valueOf(first.startTime), first.guid, first.channelNumber,
				program.keepUntil, program.showType, timeOption, Integer.parseInt(hardPadEndSeconds), "series");
		return VectorData.conflicts;
	}
}
