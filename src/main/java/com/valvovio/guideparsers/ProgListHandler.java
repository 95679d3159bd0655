/*
 * Parses a getSchedule SOAP response with SAX into SchRespData records, groups them by channel in
 * the shared VectorData.channelLists table and, when the response element closes, writes them all
 * to the database in one transaction. startElement resets the text buffer and, on
 * getScheduleResult, replaces the shared tables and the record list. characters fills the buffer,
 * and endElement routes the finished text into the current record by element name. Each record is
 * started by its sid, filled by later elements and closed by ps, so sid must come before the other
 * fields of a record.
 */
package com.valvovio.guideparsers;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.TimeZone;
import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class ProgListHandler extends DefaultHandler{

	public Context context;
	SimpleDateFormat dateFormat;
	 long startMillis,endMillis;
	 Boolean inElement = false;
	 String text = null;
	 /**
	  * True while the fields after a first-seen sid are to be stored; a repeated sid sets it
	  * false, so that record's fields and its ps are ignored until the next sid.
	  */
	 private boolean parsingChannel ;
	 /**
	  * Record being filled between a sid and its closing ps; a new object is made only for sid
	  * values not yet seen in this response.
	  */
	 SchRespData currObj;
	 ArrayList schedules ;
	
	 DatabaseHelper dbHelp = new DatabaseHelper(context);
	 
	/**
	 * Inserts every collected record inside one transaction. An SQLException skips
	 * setTransactionSuccessful, so endTransaction rolls the transaction back, and the database is
	 * closed in every case. Other exceptions are not caught here and reach the parser's caller
	 * after the finally block.
	 */
	public void saveSchedules() {
		int size = schedules.size();

		SQLiteDatabase db;
		db = DatabaseHelper.openDatabase();
		try {
			db.beginTransaction();
			for (int i = 0; i < size; i++) {

				dbHelp.insertSchedule((SchRespData) schedules.get(i));

			}
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			Log.e("Not inserted due to:--", e.toString());
		} finally {

			db.endTransaction();
			DatabaseHelper.closeDatabase();

		}

	}

	
	
	/**
	 * Appends rather than assigns because SAX may deliver one element's text in several chunks;
	 * startElement resets text to empty.
	 */
	public void characters(char[] ch, int start, int length) 
	{
		if (inElement)
		{
			text += new String(ch, start, length);
		}
	}

	//	This method is called at the end of every element
	public void endElement(final String namespaceURI, final String localName, final String qName) 
	{	
		
		
		inElement = false;
		if (localName.equalsIgnoreCase("sid"))
		{
			
			// Vector.contains compares the strings with equals, so the same sid text appearing
			// twice within one response counts as a duplicate.
			if(VectorData.pendingLists.contains(text)) // this schedule id was already seen
			{
				parsingChannel = false; // skip the rest of this schedule
			}
			else
			{
				parsingChannel = true;
				VectorData.pendingLists.add(text); // otherwise add the id to vector
				
				currObj = new SchRespData();				
				// A non-numeric sid, pid or chid throws NumberFormatException, which ends the
				// whole parse.
				currObj.scheduleId = Integer.parseInt(text);
			}
				
			
			
		}
    	
	    // Field names below match case-insensitively, so PT and pt both set the title.
	    if(parsingChannel){
	    	
	    	if (localName.equalsIgnoreCase("pid"))
			{		
								
				currObj.programId = Integer.parseInt(text);
				
			}
			else if (localName.equalsIgnoreCase("chid"))
			{		
								
				currObj.channelId= Integer.parseInt(text);
				
			}
			else if (localName.equalsIgnoreCase("serId"))
			{		
				
								
				currObj.seriesId = text;
				
			}
	    	else if (localName.equalsIgnoreCase("pt"))
			{		
									
				currObj.programTitle = text;
				
			}
	    	else if (localName.equalsIgnoreCase("ept"))
			{		
					
				
				currObj.episodeTitle = text;
							
			}
	    	else if (localName.equalsIgnoreCase("st"))
			{		
					
				
				currObj.startTime = text;
			
				
			}
	    	else if (localName.equalsIgnoreCase("et"))
			{		
									
					
						currObj.endTime = text;
					
				
				
			}
	    	else if (localName.equalsIgnoreCase("d"))
			{		
								
				currObj.description = text;
				
			}
	    	else if (localName.equalsIgnoreCase("n"))
			{					
								
				currObj.isNew = text;
				
			}
	    	else if (localName.equalsIgnoreCase("hd"))
			{		
								
				currObj.isHd = text;
				
			}
			
			else if (localName.equalsIgnoreCase("ps"))
			{
				try
				{
					// A literal leading "null" is cut off before parsing; a missing start or end
					// time makes startsWith throw, and that lands in the catch below.
					if(currObj.startTime.startsWith("null"))
					{
						currObj.startTime = currObj.startTime.substring("null".length(), currObj.startTime.length());
					}
					if(currObj.endTime.startsWith("null"))
					{
						currObj.endTime = currObj.endTime.substring("null".length(), currObj.endTime.length());
					}
				// Times are read as GMT, so "1970-01-01T00:01:00" becomes 60000 and is stored back
				// as the string "60000"; neither string is replaced unless both parses succeed.
				startMillis = dateFormat.parse(currObj.startTime).getTime();
				endMillis = dateFormat.parse(currObj.endTime).getTime();
				currObj.startTime = String.valueOf(startMillis);
				currObj.endTime = String.valueOf(endMillis);
				}
				catch (Exception e) {
					Log.e("err", e.toString());
					// On any failure the end time becomes "0" while the start time keeps its
					// unconverted text, and the record is still grouped and stored below.
					currObj.endTime = "0";
				}
				
				if(VectorData.channelLists.containsKey(currObj.channelId)) // if channel id already exists then simply add schedule data to the list which is mapped for the particular channel
				{
					
					((ArrayList) VectorData.channelLists.get(currObj.channelId)).add(currObj);
				}
				else
				{
					ArrayList al = new ArrayList(); // otherwise first add a new list to hashTable for the particular channel id and then add schedule data to that list
					
					al.add(currObj);
					VectorData.channelLists.put(currObj.channelId, al);
					
				}
				// Every accepted record also goes into the flat list that saveSchedules writes
				// out.
				schedules.add(currObj);
				
								
			}
			

		}
	    // Unlike the field names, this match is case-sensitive; saving relies on schedules having
	    // been created by a getScheduleResult start earlier in the same parse.
	    if(localName.equals("getScheduleResponse") )
		{
	    	
	    	saveSchedules();
			schedules.clear();
				
			
		}
		

	}



	//This method is called at the beginning of every element
	public void startElement(final String namespaceURI, final String localName, final String qName, final Attributes atts) 
	{
		
		text = "";
		inElement = true;
		 // Replacing the shared tables here means duplicate detection and channel grouping cover
		 // one response at a time, and earlier contents are dropped.
		 if (localName.equals("getScheduleResult"))
		 {
			 VectorData.channelLists= new Hashtable();
			 VectorData.pendingLists = new Vector();
			schedules= new ArrayList();
					
			// This is the same GMT pattern RecordHandler uses when it writes start times, so
			// values convert back and forth between the two.
			dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
			dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
			
		 }
		 
			
	}
	
}
