package com.valvovio.guideparsers;

import java.io.Serializable;

/**
 * One episode of a scheduled or recorded program, filled from a RecordingEpisodeVO element by
 * ScheduledDataParsing or RecordedDataParsing. Times are epoch milliseconds.
 */
public class RecordingEpisodeObject implements Serializable {
	private static final long serialVersionUID = 1L;

	public String recordingId;
	public String id;
	public String isManual;
	public String eventId;
	public long startTime;
	public long endTime;
	public String eventKuDate;
	public String keepUntil;
	public int hardPadEndSeconds;
	public int programId;
	public String title;
	public String description;
	public String episodeTitle;
	public int channelId;
	public String guid;
	public int channelNumber;
	public String state;
	public String wasWatched;
	public String eventState;
	public String eventKeepUntil;
	public int recCount;
	public ChannelListObject channel;
	public boolean singleEpisode;
	public int episodeCount;
	public String programName;
}
