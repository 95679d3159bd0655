/*
 * Turns a channel lineup reply into ChannelListObject entries in the static VectorData
 * collections. Each element's text is gathered between startElement and endElement and assigned to
 * the current channel by element name. A finished ChannelVO is kept unless its number is filtered
 * out. Starting getChannelLineupResult resets the collections, and ending it launches
 * LineupSaveTask on a new thread.
 */
package com.valvovio.guideparsers;

import android.content.Context;

import java.util.ArrayList;
import java.util.Hashtable;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class ChannelListXMLHandler extends DefaultHandler {

	// ===========================================================
	// Fields
	// ===========================================================

	private ChannelListObject currentChannel;

	public Context context;

	private Boolean collectingText = false;
	/**
	 * Reset to empty at every start tag, so at an end tag it holds only the text read since the
	 * latest start tag.
	 */
	private String textBuffer = null;

	@Override
	public void characters(char[] ch, int start, int length) {
		if (collectingText) {
			textBuffer += new String(ch, start, length);
		}
	}

	DatabaseHelper dbHelper = new DatabaseHelper(this.context);

	/**
	 * Started on a new thread once getChannelLineupResult closes; by then every ChannelVO inside
	 * it has been added.
	 */
	Runnable lineupSaveTask = new LineupSaveTask(this);

	@Override
	public void endElement(String nsURI, String localName, String qName) {
		collectingText = false;
		if (localName.equalsIgnoreCase("ChannelId")) {
			// Integer.parseInt throws on empty or non-numeric text, and that exception ends the
			// whole parse in the caller.
			currentChannel.channelId = Integer.parseInt(textBuffer);
		} else if (localName.equalsIgnoreCase("Guid")) {
			currentChannel.guid = textBuffer;
		} else if (localName.equalsIgnoreCase("CallLetter")) {
			currentChannel.callSign = textBuffer;
		} else if (localName.equalsIgnoreCase("Type")) {
			currentChannel.type = textBuffer;
		} else if (localName.equalsIgnoreCase("ChannelNumber")) {
			currentChannel.channelNumber = Integer.parseInt(textBuffer);
		} else if (localName.equalsIgnoreCase("ChannelName")) {
			currentChannel.channelName = textBuffer;
		} else if (localName.equalsIgnoreCase("ScName")) {
			currentChannel.scheduleName = textBuffer;
		} else if (localName.equals("ChannelVO")) {
			// skip channels in the excluded number ranges
			if (currentChannel.channelNumber < 300
					|| currentChannel.channelNumber > 344) {
				// With the enclosing check, a channel is kept only when it lies outside 300 to
				// 344, outside 697 to 899 and is not 69. For example, 320 and 700 are dropped,
				// while 250 and 345 are kept.
				if (currentChannel.channelNumber < 697
						|| currentChannel.channelNumber > 899) {
					if (currentChannel.channelNumber != 69) {

						VectorData.items.add(currentChannel);
						// Keyed by guid, so the first channel with a given guid wins, while
						// channelsById below keeps the last channel for each id.
						if (VectorData.channelsByName
								.containsKey(currentChannel.guid) == false)
							VectorData.channelsByName.put(currentChannel.guid,
									currentChannel);
						VectorData.channelsById.put(currentChannel.channelId,
								currentChannel);
					}
				}
			}
		} else if (localName.equals("getChannelLineupResult")) {
			// go run the save task here

			new Thread(lineupSaveTask).start();

		}

	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		collectingText = true;
		textBuffer = "";
		if (localName.equals("ChannelVO")) {
			this.currentChannel = new ChannelListObject();
		} else if (localName.equals("getChannelLineupResult")) {
			// Fresh collections here make each lineup parse replace earlier results instead of
			// appending to them.
			VectorData.items = new ArrayList();

			VectorData.channelsByName = new Hashtable();
			VectorData.channelsById = new Hashtable();

		}

	}

}
