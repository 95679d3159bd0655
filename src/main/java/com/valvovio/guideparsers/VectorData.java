/*
 * Holds static collections shared as global state; ScheduledDataParsing, SearchSaxHandler,
 * SearchShowmoreSaxHandler and SetRecordingHandler fill, clear or replace them per response, and
 * conflicts stays null until a Conflicts element is parsed.
 */
package com.valvovio.guideparsers;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.TreeMap;
import java.util.Vector;

/**
 *	Static container for parsed guide data.
 */
public class VectorData {

	public static ArrayList items= new ArrayList();
	public static Hashtable channelsByName = new Hashtable();
	public static Hashtable channelsById= new Hashtable();
	public static Hashtable channelLists= new Hashtable();
	public static Vector scheduledRecordings= new Vector();
	public static Vector pendingItems= new Vector();
	public static Vector pendingLists= new Vector();
	public static Hashtable showTimesById= new Hashtable();
	public static TreeMap sortedItems= new TreeMap();
	public static TreeMap recordingsById= new TreeMap();
	public static TreeMap searchResults= new TreeMap();
	public static Vector conflicts= null;
	
}
