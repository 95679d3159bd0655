/*
 * SAX handler that turns a scheduled-recordings SOAP response into ScheduledProgramData entries,
 * each holding a list of RecordingEpisodeObject, and publishes them to
 * VectorData.scheduledRecordings and VectorData.recordingsById. startElement creates objects and
 * sets the 0/1 flags, characters gathers text, and endElement routes that text to a field chosen
 * by tag name plus which flag is set. The flags let one tag name, such as Id, State or KeepUntil,
 * land on the recording, the episode, its program or its channel. Each recording is finished when
 * RecordingVO closes, which also looks up its channel in VectorData.channelsByName.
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

public class ScheduledDataParsing extends DefaultHandler {

	//Internally used when parsing

	ScheduledProgramData currentProgram;
	RecordingEpisodeObject currentEpisode;
	/**
	 * Used as 0/1 flags, not counts: each is set to 1 when its element opens and to 0 when it
	 * closes or when a nested element takes over, as Episodes and Program do.
	 */
	int recordingDepth, episodeDepth, programDepth, channelDepth;
	Boolean collectingText = false;
	/**
	 * Text of the element now open; startElement resets it to an empty string, so it holds only
	 * what followed the latest opening tag.
	 */
	String textBuffer = null;
	Date parsedDate = null;
	SimpleDateFormat dateFormat;

	public ScheduledDataParsing() {
		// The pattern has no zone field, so times are read as GMT; for example 2010-03-01T20:00:00
		// becomes 1267473600000 ms.
		dateFormat = new SimpleDateFormat(
				"yyyy-MM-dd'T'HH:mm:ss");
		dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
	}

	public void characters(char ch[], int start, int length) {
		if (collectingText) {
			// SAX may split one element's text across several calls, so pieces are appended rather
			// than assigned.
			textBuffer += new String(ch, start, length);
		}
	}

	public void endElement(String namespaceURI, String localName, String qName) {
		collectingText = false;

		// Branches are tried top to bottom, so when two share a tag name the earlier flag test
		// wins; the episode and program branches for State and Title come before the
		// recording-level ones.
		if (localName.equalsIgnoreCase("RecordingId") && recordingDepth == 1) {
			currentProgram.recordingId = textBuffer;
		} else if (localName.equalsIgnoreCase("IsManual") && recordingDepth == 1) {
			currentProgram.isManual = textBuffer;
		} else if (localName.equalsIgnoreCase("KeepUntil") && recordingDepth == 1) {
			currentProgram.keepUntil = textBuffer;
		} else if (localName.equalsIgnoreCase("ATDomain") && recordingDepth == 1) {
			currentProgram.atDomain = textBuffer;
		} else if (localName.equalsIgnoreCase("ShowType") && recordingDepth == 1) {
			currentProgram.showType = textBuffer;
		} else if (localName.equalsIgnoreCase("Frequency") && recordingDepth == 1) {
			currentProgram.frequency = textBuffer;
		} else if (localName.equalsIgnoreCase("HardPadEndSeconds") && recordingDepth == 1) {
			// Integer.parseInt throws NumberFormatException on empty or non-numeric text, and
			// endElement does not catch it.
			currentProgram.hardPadEndSeconds = Integer.parseInt(textBuffer);
		} else if (localName.equalsIgnoreCase("Episodes")) {
			// Episodes has closed, so later recording-level tags are routed to currentProgram
			// again.
			recordingDepth = 1;
		} else if (localName.equalsIgnoreCase("RecordingEpisodeVO")) {
			// Episodes whose State is Canceled or NotScheduled, in any letter case, are dropped;
			// State must already have been read inside this RecordingEpisodeVO.
			if (!currentEpisode.state.equalsIgnoreCase("Canceled") && !currentEpisode.state.equalsIgnoreCase("NotScheduled")) {
				currentProgram.episodes.add(currentEpisode);
			}
			episodeDepth = 0;
		} else if (localName.equalsIgnoreCase("Id") && episodeDepth == 1) {
			currentEpisode.id = textBuffer;
		} else if (localName.equalsIgnoreCase("IsManual") && episodeDepth == 1) {
			currentEpisode.isManual = textBuffer;
		} else if (localName.equalsIgnoreCase("EventId") && episodeDepth == 1) {
			currentEpisode.eventId = textBuffer;
		} else if (localName.equals("StartTime") && episodeDepth == 1) {
			try {
				// Parsed as GMT into epoch milliseconds by the shared dateFormat.
				parsedDate = dateFormat.parse(textBuffer);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			currentEpisode.startTime = parsedDate.getTime();
		} else if (localName.equalsIgnoreCase("EndTime") && episodeDepth == 1) {
			try {
				parsedDate = dateFormat.parse(textBuffer);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			currentEpisode.endTime = parsedDate.getTime();
		} else if (localName.equalsIgnoreCase("EventKUDate") && episodeDepth == 1) {
			currentEpisode.eventKuDate = textBuffer;
		} else if (localName.equalsIgnoreCase("KeepUntil") && episodeDepth == 1) {
			currentEpisode.keepUntil = textBuffer;
		} else if (localName.equalsIgnoreCase("HardPadEndSeconds") && episodeDepth == 1) {
			currentEpisode.hardPadEndSeconds = Integer.parseInt(textBuffer);
		} else if (localName.equalsIgnoreCase("Program")) {
			// Program has closed, so Id, Title and similar tags return to the episode.
			programDepth = 0;
			episodeDepth = 1;
		} else if (localName.equalsIgnoreCase("Id") && programDepth == 1) {
			currentEpisode.programId = Integer.parseInt(textBuffer);
		} else if (localName.equalsIgnoreCase("Title") && programDepth == 1) {
			currentEpisode.title = textBuffer;
		} else if (localName.equalsIgnoreCase("Description") && programDepth == 1) {
			currentEpisode.description = textBuffer;
		} else if (localName.equalsIgnoreCase("EpisodeTitle") && programDepth == 1) {
			currentEpisode.episodeTitle = textBuffer;
		} else if (localName.equalsIgnoreCase("Channel")) {
			channelDepth = 0;
		} else if (localName.equalsIgnoreCase("ChannelId") && channelDepth == 1) {
			// Tested before the recording-level ChannelID branch, so a ChannelId inside Channel
			// fills the episode; outside Channel it falls through to currentProgram.channelId
			// while recordingDepth is 1.
			currentEpisode.channelId = Integer.parseInt(textBuffer);
		} else if (localName.equalsIgnoreCase("Guid") && channelDepth == 1) {
			currentEpisode.guid = textBuffer;
		} else if (localName.equalsIgnoreCase("ChannelNumber") && channelDepth == 1) {
			currentEpisode.channelNumber = Integer.parseInt(textBuffer);
		} else if (localName.equalsIgnoreCase("State") && episodeDepth == 1) {
			currentEpisode.state = textBuffer;
		} else if (localName.equalsIgnoreCase("WasWatched") && episodeDepth == 1) {
			currentEpisode.wasWatched = textBuffer;
		} else if (localName.equalsIgnoreCase("EventState") && episodeDepth == 1) {
			currentEpisode.eventState = textBuffer;
		} else if (localName.equalsIgnoreCase("EventKeepUntil")
				&& episodeDepth == 1) {
			currentEpisode.eventKeepUntil = textBuffer;
		} else if (localName.equalsIgnoreCase("RecCount") && episodeDepth == 1) {
			// Overwritten when the enclosing RecordingVO closes, with the number of kept episodes.
			currentEpisode.recCount = Integer.parseInt(textBuffer);
		} else if (localName.equalsIgnoreCase("State") && recordingDepth == 1) {
			currentProgram.state = textBuffer;
		}else if (localName.equalsIgnoreCase("Title") && recordingDepth == 1) {
			currentProgram.title = textBuffer;
		}else if (localName.equalsIgnoreCase("ChannelID") && recordingDepth == 1) {
			currentProgram.channelId = textBuffer;
		}else if (localName.equalsIgnoreCase("RecordingVO")) {
			recordingDepth = 0;
			// The lookup key is the recording's ChannelID upper-cased, so it only finds entries
			// stored under upper-case names.
			currentProgram.channel = (ChannelListObject) VectorData.channelsByName.get(currentProgram.channelId.toUpperCase());
			//Apply Program Details to Recordings
			if (currentProgram.episodes != null && currentProgram.episodes.size() > 0) {
				// Copies the recording's title, channel and kept-episode count onto each episode;
				// with three kept episodes each gets recCount 3, and singleEpisode is set only
				// when exactly one remains.
				for(int i = 0; i < currentProgram.episodes.size(); i++){
					RecordingEpisodeObject temp = (RecordingEpisodeObject) currentProgram.episodes.get(i);
					temp.recCount = currentProgram.episodes.size();
					temp.title = currentProgram.title;
					temp.channel = currentProgram.channel;
					if(currentProgram.episodes.size() == 1 ){temp.singleEpisode = true;}
				}
			}
			
			VectorData.scheduledRecordings.add(currentProgram);
			// A repeated recordingId replaces the earlier map entry, while the vector keeps both.
			VectorData.recordingsById.put(currentProgram.recordingId, currentProgram);
		}

	}

	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) {
		collectingText = true;
		textBuffer = "";

		if (localName.equals("getScheduledRecordingsResult")) {
			// Each result element starts a fresh vector of scheduled recordings.
			VectorData.scheduledRecordings = new Vector();
		} else if (localName.equals("RecordingVO")) {
			currentProgram = new ScheduledProgramData();
			recordingDepth = 1;
		}
		if (localName.equals("Episodes")) {
			currentProgram.episodes = new ArrayList();
			// recordingDepth drops to 0 so episode tags such as KeepUntil, IsManual and State are
			// not written to the recording.
			recordingDepth = 0;
		}
		if (localName.equals("RecordingEpisodeVO")) {
			currentEpisode = new RecordingEpisodeObject();
			// Copies the parent recording's id, so RecordingId must precede Episodes in the XML
			// for this to be set.
			currentEpisode.recordingId = currentProgram.recordingId;
			episodeDepth = 1;
		}
		if (localName.equals("Program")) {
			programDepth = 1;
			// Clearing episodeDepth keeps the program's Id, Title and other tags off the episode
			// until Program closes.
			episodeDepth = 0;
		}
		if (localName.equals("Channel")) {
			channelDepth = 1;
		}
	}
}
