/*
 * Backs a list of one title's airings: getCount, getItem and getItemId index straight into shows,
 * and getView turns each ShowmoretimesDataObject into one padded TextView row.
 */
package com.valvovio.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvovio.guideparsers.ShowmoretimesDataObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

/**
 * The airings of one title, one row each: day and time, channel, episode title; an airing found
 * in recordingMap (by "channelId:startTime") is marked as recording.
 */
public class ShowtimesAdapter extends BaseAdapter {
	private final Context context;
	private final List shows;
	private final Hashtable recordingMap;
	private final SimpleDateFormat format = new SimpleDateFormat("EEE, MMM d h:mm a");

	/**
	 * title is not kept; a null recordingMap just marks no airing as recording.
	 */
	public ShowtimesAdapter(Context context, String title, List shows, Hashtable recordingMap) {
		this.context = context;
		this.shows = shows;
		this.recordingMap = recordingMap;
	}

	public int getCount() {
		return shows.size();
	}

	public Object getItem(int position) {
		return shows.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is reused only when it is a TextView; any other recycled view is replaced by
		// a new one.
		TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		ShowmoretimesDataObject show = (ShowmoretimesDataObject) shows.get(position);
		// startTime must be epoch milliseconds as digits; any other text throws
		// NumberFormatException here.
		StringBuilder text = new StringBuilder(format.format(new Date(Long.parseLong(show.startTime))));
		text.append("  ").append(show.channelNumber);
		if (show.episodeTitle != null && show.episodeTitle.length() > 0) {
			text.append("\n").append(show.episodeTitle);
		}
		// The key joins channelId and startTime with a colon, e.g. channel 12 at 1700 gives
		// "12:1700", so recordingMap must be filled with keys built the same way.
		if (recordingMap != null && recordingMap.containsKey(show.channelId + ":" + show.startTime)) {
			text.append("\n").append("Recording");
		}
		row.setText(text);
		row.setPadding(10, 10, 10, 10);
		return row;
	}
}
