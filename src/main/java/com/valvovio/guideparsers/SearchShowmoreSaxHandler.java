/*
 * SAX handler for a getProgramScheduleByTitle reply that builds one ShowmoretimesDataObject per
 * ProgramScheduleVO and stores it in VectorData.showTimesById keyed by scheduleId. Opening the
 * response element empties or creates that map. The 0/1 flags inProgram, inScheduleVO and
 * inScheduleFlag decide which field an Id or Flag tag feeds. When a ProgramScheduleVO closes, its
 * start and end text is replaced with epoch milliseconds written as strings.
 */
package com.valvovio.guideparsers;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Hashtable;
import java.util.TimeZone;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class SearchShowmoreSaxHandler extends DefaultHandler {

	// Internally used when parsing
	ShowmoretimesDataObject currentShow;
	Boolean collectingText = false;
	String textBuffer = null;

	int inProgram = 0;
	int inScheduleFlag = 0;
	int inScheduleVO = 0;
	
	SimpleDateFormat dateFormat;
	long startMillis, endMillis;
	
	public void characters(char ch[], int start, int length) {
		if (collectingText) {
			textBuffer += new String(ch, start, length);
		}
	}

	public void endElement(String namespaceURI, String localName, String qName) {
		collectingText = false;

		if (localName.equalsIgnoreCase("Program")) {
			inProgram = 0;
		} else if (localName.equalsIgnoreCase("Id") && inProgram == 1){
			// Tested before the scheduleId branch, so an Id inside Program goes to programId even
			// though inScheduleVO is also 1.
			currentShow.programId = Integer.parseInt(textBuffer);
		} else if (localName.equalsIgnoreCase("Title")){
			currentShow.title = textBuffer;
		} else if (localName.equalsIgnoreCase("SeriesId")){
			currentShow.seriesId = textBuffer;
		} else if (localName.equalsIgnoreCase("EpisodeTitle")){
			currentShow.episodeTitle = textBuffer;
		} else if (localName.equalsIgnoreCase("Flag")&& inProgram == 1){
			// A Flag inside Program is stored whole as programFlag; a Flag within ScheduleFlagVO
			// is handled further down.
			currentShow.programFlag = textBuffer;
		} else if (localName.equalsIgnoreCase("StartTime")){
			currentShow.startTime = textBuffer;
		} else if (localName.equalsIgnoreCase("EndTime")){
			currentShow.endTime = textBuffer;
		} else if (localName.equalsIgnoreCase("Duration")){
			currentShow.duration = Integer.parseInt(textBuffer);
		} else if (localName.equalsIgnoreCase("ChannelId")) {
			currentShow.channelId = Integer.parseInt(textBuffer);
		} else if (localName.equalsIgnoreCase("ChannelNumber")) {
			currentShow.channelNumber = Integer.parseInt(textBuffer);
		} else if (localName.equalsIgnoreCase("Flag")&& inScheduleFlag == 1){
			// New and HDTV set the matching booleans; every schedule flag, known or not, is also
			// appended to flags followed by a comma.
			if (textBuffer.equalsIgnoreCase("New")) {
				currentShow.isNew = true;
			} else if (textBuffer.equalsIgnoreCase("HDTV")) {
				currentShow.isHd = true;
			}
			currentShow.flags += textBuffer + ",";
		} else if (localName.equalsIgnoreCase("ScheduleFlagVO")){
			inScheduleFlag = 0;
		} else if (localName.equalsIgnoreCase("Id") && inScheduleVO == 1){
			currentShow.scheduleId = Integer.parseInt(textBuffer);
		} else if (localName.equalsIgnoreCase("ProgramScheduleVO")){
			inScheduleVO = 0;
			try{
				// Converts the GMT times to epoch milliseconds, e.g. 2010-03-01T20:00:00 becomes
				// 1267473600000; if either is missing or unparsable, both become 0, since the
				// strings are replaced only after both parses succeed.
				startMillis = dateFormat.parse(currentShow.startTime).getTime();
				endMillis = dateFormat.parse(currentShow.endTime).getTime();
				
				currentShow.startTime = String.valueOf(startMillis);
				currentShow.endTime = String.valueOf(endMillis);
			}catch(Exception err){
				Log.e("err", err.toString());
				currentShow.startTime = "0";
				currentShow.endTime = "0";
			}
			// A repeated scheduleId replaces the earlier entry.
			VectorData.showTimesById.put(currentShow.scheduleId, currentShow);
		} else if (localName.equalsIgnoreCase("Program")){
			inProgram = 0;
		}
	}

	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) {
		textBuffer = "";
		collectingText = true;

		if (localName.equals("getProgramScheduleByTitleResponse")) {
			if (VectorData.showTimesById != null) {
				VectorData.showTimesById.clear();
			} else {
				VectorData.showTimesById = new Hashtable();
			}
			// dateFormat is set only here, so the response element must open before any
			// ProgramScheduleVO closes.
			dateFormat = new SimpleDateFormat(
					"yyyy-MM-dd'T'HH:mm:ss");
			dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
			System.gc();
		} else if (localName.equals("ProgramScheduleVO")) {
			currentShow = new ShowmoretimesDataObject();
			inScheduleVO = 1;
		} else if (localName.equalsIgnoreCase("Program")) {
			inProgram = 1;
		} else if (localName.equalsIgnoreCase("ScheduleFlagVO")){
			inScheduleFlag = 1;
		}
	}
}
