/*
 * Turns a tapped showtime row into a ChannelChoice for the program info screen. The channel id and
 * number come from the row, the channel's name, guid and logo name from the shared
 * VectorData.items list, and the airing details from the row again.
 */
package com.valvovio.activities.guide.programinfo;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valvovio.guideparsers.ChannelChoice;
import com.valvovio.guideparsers.ChannelListObject;
import com.valvovio.guideparsers.ShowmoretimesDataObject;
import com.valvovio.guideparsers.VectorData;

/** A showtime opens its program info; once that screen records (request 100), this one closes too. */
class ShowtimeItemClickListener implements AdapterView.OnItemClickListener {
	private final MoreShowtimesActivity activity;

	ShowtimeItemClickListener(MoreShowtimesActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ShowmoretimesDataObject show = (ShowmoretimesDataObject) parent.getItemAtPosition(position);
		ChannelChoice choice = new ChannelChoice();
		choice.channelId = show.channelId;
		choice.channelNumber = show.channelNumber;
		// A linear scan over all channels: with no match the name, guid and logo name stay unset,
		// and with several matches the last one wins.
		for (Object item : VectorData.items) {
			ChannelListObject channel = (ChannelListObject) item;
			if (channel.channelId == show.channelId) {
				choice.channelName = channel.channelName;
				choice.channelGuid = channel.guid;
				choice.logoName = channel.callSign;
			}
		}
		choice.programId = show.programId;
		choice.title = show.title;
		choice.startTime = show.startTime;
		choice.endTime = show.endTime;
		choice.extraInfo = show.episodeTitle;
		// Both flags are stored as the String.valueOf text of the row's values.
		choice.hdFlag = String.valueOf(show.isHd);
		choice.newFlag = String.valueOf(show.isNew);
		// The series the airing belongs to: program info offers its series record settings.
		choice.recordingInfo = show.seriesId;
		Intent intent = new Intent(activity, GeneralProgramInfoActivity.class);
		intent.putExtra("ProgramBundle", choice);
		intent.putExtra("DimBackground", true);
		activity.startActivityForResult(intent, 100);
	}
}
