package com.valvovio.activities.guide;

import android.content.Intent;

import com.valvovio.activities.ActivityStackEntry;
import com.valvovio.activities.OptikActivityGroup;
import com.valvovio.activities.guide.programinfo.GeneralProgramInfoActivity;
import com.valvovio.adapters.GuideAdapterListener;
import com.valvovio.guideparsers.ChannelChoice;
import com.valvovio.guideparsers.ChannelListObject;
import com.valvovio.guideparsers.SchRespData;

/** An airing of the grid opens its program info. */
class AdapterListener implements GuideAdapterListener {
	private final GuideActivity activity;

	AdapterListener(GuideActivity activity) {
		this.activity = activity;
	}

	public void onProgramClicked(ChannelListObject channel, SchRespData program) {
		ChannelChoice choice = new ChannelChoice();
		choice.channelId = channel.channelId;
		choice.channelNumber = channel.channelNumber;
		choice.channelName = channel.channelName;
		choice.channelGuid = channel.guid;
		choice.logoName = channel.callSign;
		choice.programId = program.programId;
		choice.title = program.programTitle;
		choice.startTime = program.startTime;
		choice.endTime = program.endTime;
		choice.description = program.description;
		choice.extraInfo = program.episodeTitle;
		choice.hdFlag = String.valueOf("true".equalsIgnoreCase(program.isHd));
		choice.newFlag = String.valueOf("true".equalsIgnoreCase(program.isNew));
		// The series the airing belongs to: program info offers its series record settings.
		choice.recordingInfo = program.seriesId;
		Intent intent = new Intent(activity, GeneralProgramInfoActivity.class);
		intent.putExtra("ProgramBundle", choice);
		intent.putExtra("DimBackground", true);
		// The info screen opens in the guide's group: its dialogs take the group as parent, and a
		// recording made there pops back to the guide with "reload".
		((OptikActivityGroup) activity.getParent()).pushActivity(new ActivityStackEntry(GeneralProgramInfoActivity.class, 0, null, intent.getExtras()), true);
	}
}
