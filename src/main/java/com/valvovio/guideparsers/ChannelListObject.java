/*
 * Serializable holder for one channel of the lineup, filled by ChannelListXMLHandler and written
 * to the ZCHANNEL table by DatabaseHelper.insertChannel.
 */
package com.valvovio.guideparsers;

import java.io.Serializable;

public class ChannelListObject implements Serializable {
	private static final long serialVersionUID = 4032520823443319356L;

	public int channelId;
	public int channelNumber;
	public String guid;
	public String callSign;
	public String type;
	public String channelName;
	public String scheduleName;
}
