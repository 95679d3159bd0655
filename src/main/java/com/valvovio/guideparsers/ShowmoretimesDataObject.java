package com.valvovio.guideparsers;

/**
 * One upcoming airing of a title, filled from a ProgramScheduleVO element by
 * SearchShowmoreSaxHandler. Times end up as epoch milliseconds in text.
 */
public class ShowmoretimesDataObject {
	public int scheduleId;
	public int programId;
	public String title;
	public String seriesId;
	public String episodeTitle;
	public String programFlag;
	public String startTime;
	public String endTime;
	public int duration;
	public int channelId;
	public int channelNumber;
	public boolean isNew;
	public boolean isHd;
	public String flags = "";
}
