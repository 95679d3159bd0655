/*
 * Handles a getRecordings response with SAX, building one ScheduledProgramData per RecordingVO and
 * a RecordingEpisodeObject for each RecordingEpisodeVO inside its Episodes. Elements such as Id,
 * Title, State, IsManual, KeepUntil and HardPadEndSeconds appear at several levels, so four 0/1
 * flags record which block is open, and endElement picks the target object from them. When a
 * RecordingVO closes, its title, channel and episode count are copied into each episode, and the
 * recording is added to VectorData.pendingItems and VectorData.recordingsById.
 */
package com.valvovio.guideparsers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;
import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class RecordedDataParsing extends DefaultHandler{

	/**
	 * Each is 1 while its block is open; inRecording is 0 inside Episodes so episode fields are
	 * not stored on the recording, and inEpisode is 0 inside Program so its Id and Title go to
	 * programId and title.
	 */
	int inRecording, inEpisode, inProgram,inChannel;
	Boolean inElement = false;
	String text = null;
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
	ScheduledProgramData currentRecording;
	RecordingEpisodeObject currentEpisode;
	/**
	 * Kept across calls, so a StartTime or EndTime that fails to parse takes the last successfully
	 * parsed date, or throws NullPointerException if no date has parsed yet.
	 */
	Date parsedDate = null;
	
	/**
	 * Timestamps in the response are read as GMT.
	 */
	public RecordedDataParsing() {
		
		dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
	}
	
	public void characters(char[] ch, int start, int length)
	{
		if (inElement)
		{
			text += new String(ch, start, length);
		}
	}

	public void endElement(final String namespaceURI, final String localName, final String qName)
	{			
		inElement = false;
		
		// The chain is checked from top to bottom, so for repeated names the flag conditions
		// decide which branch wins.
		if (localName.equalsIgnoreCase("RecordingId") && inRecording == 1)
		{
			currentRecording.recordingId = text;
		}
		else if (localName.equalsIgnoreCase("IsManual") && inRecording == 1)
		{
			currentRecording.isManual = text;
			
		}
		else if (localName.equalsIgnoreCase("KeepUntil") && inRecording == 1)
		{
			currentRecording.keepUntil = text;
			
		}
		else if (localName.equalsIgnoreCase("ATDomain") && inRecording == 1)
		{
			currentRecording.atDomain = text;
			
		}
		else if (localName.equalsIgnoreCase("ShowType") && inRecording == 1)
		{
			currentRecording.showType = text;
			
		}
		else if (localName.equalsIgnoreCase("Frequency") && inRecording == 1)
		{
			currentRecording.frequency = text;
			
		}
		else if (localName.equalsIgnoreCase("HardPadEndSeconds") && inRecording == 1)
		{
			currentRecording.hardPadEndSeconds = Integer.parseInt(text);
			
		}
		else if (localName.equalsIgnoreCase("Episodes") )
		{
			// After Episodes closes the recording flag is set again, so a State, Title or
			// ChannelID after the episode list lands on the recording.
			inRecording = 1;
		}
		else if (localName.equalsIgnoreCase("RecordingEpisodeVO") )
		{
			// Clearing the episode flag here keeps a later recording-level State from being taken
			// as episode state.
			currentRecording.episodes.add(currentEpisode);
			inEpisode = 0;
		}
		else if (localName.equalsIgnoreCase("Id") && inEpisode == 1)
		{
			currentEpisode.id = text;
		}
		else if (localName.equalsIgnoreCase("IsManual") && inEpisode == 1)
		{
			currentEpisode.isManual = text;
			
		}
		else if (localName.equalsIgnoreCase("EventId") && inEpisode == 1)
		{
			currentEpisode.eventId = text;
		}
		else if (localName.equals("StartTime") && inEpisode == 1)
		{
			try {
				parsedDate = dateFormat.parse(text);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			
			// StartTime is matched case-sensitively, unlike the other names.
			currentEpisode.startTime = parsedDate.getTime();
		}
		else if (localName.equalsIgnoreCase("EndTime") && inEpisode == 1)
		{
			try {
				parsedDate = dateFormat.parse(text);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			
			currentEpisode.endTime = parsedDate.getTime();
		}
		else if (localName.equalsIgnoreCase("EventKUDate") && inEpisode == 1)
		{
			currentEpisode.eventKuDate = text;
			
		}
		else if (localName.equalsIgnoreCase("KeepUntil") && inEpisode == 1)
		{
			currentEpisode.keepUntil = text;
			
		}
		else if (localName.equalsIgnoreCase("HardPadEndSeconds") && inEpisode == 1)
		{
			currentEpisode.hardPadEndSeconds = Integer.parseInt(text);
			
		}
		else if (localName.equalsIgnoreCase("Program"))
		{
			// Closing Program restores the episode flag, so Channel, State and the other episode
			// fields that follow are stored on the episode.
			inProgram = 0;
			inEpisode = 1;
		}
		else if (localName.equalsIgnoreCase("Id") && inProgram == 1)
		{
			currentEpisode.programId = Integer.parseInt(text);
		}
		else if (localName.equalsIgnoreCase("Title") && inProgram == 1)
		{
			currentEpisode.title = text;
		}
		else if (localName.equalsIgnoreCase("Description") && inProgram == 1)
		{
			currentEpisode.description = text;
		}
		else if (localName.equalsIgnoreCase("EpisodeTitle") && inProgram == 1)
		{
			currentEpisode.episodeTitle = text;
		}
		else if (localName.equalsIgnoreCase("Channel") )
		{
			inChannel = 0;
		}
		else if (localName.equalsIgnoreCase("ChannelId") && inChannel == 1)
		{
			// This branch comes before the recording-level ChannelID branch below and
			// equalsIgnoreCase matches both spellings, so ChannelId is taken here while inside
			// Channel; once Channel closes, inChannel is 0 and the later branch applies.
			currentEpisode.channelId = Integer.parseInt(text);
		}
		else if (localName.equalsIgnoreCase("Guid") && inChannel == 1)
		{
			currentEpisode.guid = text;
		}
		else if (localName.equalsIgnoreCase("ChannelNumber") && inChannel == 1)
		{
			currentEpisode.channelNumber = Integer.parseInt(text);
		}
		else if (localName.equalsIgnoreCase("State") && inEpisode == 1)
		{
			currentEpisode.state = text;
		}
		else if (localName.equalsIgnoreCase("WasWatched") && inEpisode == 1)
		{
			currentEpisode.wasWatched = text;
		}
		else if (localName.equalsIgnoreCase("EventState") && inEpisode == 1)
		{
			currentEpisode.eventState = text;
		}
		else if (localName.equalsIgnoreCase("EventKeepUntil") && inEpisode == 1)
		{
			currentEpisode.eventKeepUntil = text;
		}
		else if (localName.equalsIgnoreCase("RecCount") && inEpisode == 1)
		{
			// Any RecCount read here is overwritten when the RecordingVO closes.
			currentEpisode.recCount = Integer.parseInt(text);
		}
		else if (localName.equalsIgnoreCase("State") && inRecording == 1)
		{
			currentRecording.state = text;
		}
		else if (localName.equalsIgnoreCase("Title") && inRecording == 1)
		{
			currentRecording.title = text;
		}
		else if (localName.equalsIgnoreCase("ChannelID") && inRecording == 1)
		{
			currentRecording.channelId = text;
		}
			
		else if (localName.equalsIgnoreCase("RecordingVO"))
		{
			inRecording = 0;

			// The channel is looked up by the upper-cased channel id text.
			currentRecording.channel = (ChannelListObject) VectorData.channelsByName
					.get(currentRecording.channelId.toUpperCase());
			
			// copy recording-level details into each episode
			if(currentRecording.episodes != null && currentRecording.episodes.size() > 0)
			{
				for (int i = 0; i < currentRecording.episodes.size(); i++) {
					RecordingEpisodeObject scd = (RecordingEpisodeObject) currentRecording.episodes
							.get(i);
					// A recording with three episodes gives each episode recCount 3 and leaves
					// singleEpisode unset; with one episode it becomes true.
					scd.recCount = currentRecording.episodes.size();
					scd.title = currentRecording.title;
					scd.channel = currentRecording.channel;

					if (currentRecording.episodes.size() == 1) {
						scd.singleEpisode = true;
					}

				}
			}
			
			
			VectorData.pendingItems.add(currentRecording);
			// Keyed by recordingId, so a repeated id replaces the map entry while the vector keeps
			// both recordings.
			VectorData.recordingsById.put(currentRecording.recordingId, currentRecording);		
		}
	}
	
	
	public void startElement(final String namespaceURI, final String localName, final String qName, final Attributes atts)
	{
		 inElement = true;
		    text = "";
		    
		    if (localName.equals("getRecordingsResult")) 
			{
				// A fresh vector per response, so recordings from an earlier fetch are dropped
				// from it.
				VectorData.pendingItems = new Vector<>();
				
			}
		    else if(localName.equals("RecordingVO"))
		    {
		    	currentRecording = new ScheduledProgramData();
		    	inRecording = 1;
		    }
		    if (localName.equals("Episodes")) 
			{
				currentRecording.episodes = new ArrayList<>();
				inRecording = 0;			
			}
		    if (localName.equals("RecordingEpisodeVO"))
		    {
		    	currentEpisode = new RecordingEpisodeObject();
		    	// Copies recordingId as it stands at this moment, so RecordingId must come before
		    	// Episodes in the response for the episodes to carry it.
		    	currentEpisode.recordingId = currentRecording.recordingId;
		    	inEpisode = 1;
		    }
		    if (localName.equals("Program"))
		    {
		    	inProgram = 1;
		    	inEpisode = 0;
		    }
		    if (localName.equals("Channel"))
		    {
		    	inChannel = 1;
		    }
		   
		}
	
}
