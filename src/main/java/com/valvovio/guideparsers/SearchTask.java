package com.valvovio.guideparsers;

/**
 * Records one airing; the result is the reply's EventState ("Conflicted" leaves the conflict in RecordHandler), or "fail".
 */
class SearchTask extends GuideTask {
	private final ChannelChoice choice;
	private final String keepUntil;
	private final int hardPadEndSeconds;

	SearchTask(GuideManager manager, ChannelChoice choice, String keepUntil, int hardPadEndSeconds) {
		super(manager);
		this.choice = choice;
		this.keepUntil = keepUntil;
		this.hardPadEndSeconds = hardPadEndSeconds;
	}

	@Override
	protected Object run() {
		RecordHandler.conflictResult = null;
		return new RecordHandler().scheduleRecording(choice.programId.intValue(), choice.startTime, choice.channelGuid,
				choice.channelNumber.intValue(), keepUntil, "Any", "CanonicalTime", hardPadEndSeconds, "single");
	}
}
