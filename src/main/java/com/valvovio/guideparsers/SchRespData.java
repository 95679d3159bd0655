package com.valvovio.guideparsers;

/**
 * One airing in the guide grid, filled by ProgListHandler. Times are epoch milliseconds as text.
 */
public class SchRespData {
	public int scheduleId;
	public int programId;
	public int channelId;
	public String seriesId;
	public String programTitle;
	public String episodeTitle;
	public String startTime;
	public String endTime;
	public String description;
	public String isNew;
	public String isHd;
	public int duration;
}
