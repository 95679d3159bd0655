package com.valvovio.guideparsers;

/**
 * Records a series from the chosen airing, keeping the existing rule's keep option; the result is VectorData.conflicts (null when there are none).
 */
class ConflictCheckTask extends GuideTask {
	private final ChannelChoice choice;
	private final ScheduledProgramData program;
	private final String timeOption;
	private final String hardPadEndSeconds;

	ConflictCheckTask(GuideManager manager, ChannelChoice choice, ScheduledProgramData program, String timeOption, String hardPadEndSeconds) {
		super(manager);
		this.choice = choice;
		this.program = program;
		this.timeOption = timeOption;
		this.hardPadEndSeconds = hardPadEndSeconds;
	}

	@Override
	protected Object run() {
		new RecordHandler().updateRecording(choice.programId.intValue(), choice.startTime, choice.channelGuid, choice.channelNumber.intValue(),
				program == null ? "SpaceIsNeeded" : program.keepUntil, program == null ? "Any" : program.showType, timeOption,
				Integer.parseInt(hardPadEndSeconds), "series");
		return VectorData.conflicts;
	}
}
