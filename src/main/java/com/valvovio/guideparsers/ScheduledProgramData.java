package com.valvovio.guideparsers;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One recording (a single program or a series rule) with its episodes, filled from a RecordingVO
 * element.
 */
public class ScheduledProgramData implements Serializable {
	private static final long serialVersionUID = 1L;

	public String recordingId;
	public String isManual;
	public String keepUntil;
	public String atDomain;
	public String showType;
	public String frequency;
	public int hardPadEndSeconds;
	public ArrayList episodes;
	public String state;
	public String title;
	public String channelId;
	public String programId;
	public ChannelListObject channel;
}
