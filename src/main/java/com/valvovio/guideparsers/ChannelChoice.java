package com.valvovio.guideparsers;

import java.io.Serializable;

/**
 * The program a program info screen shows, travelling as the "ProgramBundle" extra. Times are
 * epoch milliseconds as text; hdFlag and newFlag are "true" or "false".
 */
public class ChannelChoice implements Serializable {
	private static final long serialVersionUID = 1L;

	public Integer channelId;
	public Integer channelNumber;
	public String channelName;
	public String channelGuid;
	public String logoName;
	public Integer programId;
	public String title;
	public String startTime;
	public String endTime;
	public String description;
	public String extraInfo;
	public String hdFlag = "false";
	public String newFlag = "false";
	public String rating;
	public String recordingInfo;

	public ChannelChoice() {
	}

	public ChannelChoice(RecordingEpisodeObject episode) {
		channelId = episode.channelId;
		channelNumber = episode.channelNumber;
		channelGuid = episode.guid;
		if (episode.channel != null) {
			channelName = episode.channel.channelName;
			logoName = episode.channel.callSign;
		}
		programId = episode.programId;
		title = episode.title;
		startTime = String.valueOf(episode.startTime);
		endTime = String.valueOf(episode.endTime);
		description = episode.description;
	}
}
