package com.valvovio.adapters;

import com.valvovio.guideparsers.ChannelListObject;
import com.valvovio.guideparsers.SchRespData;

/** Hears of a tap on an airing of the guide grid. */
public interface GuideAdapterListener {
	void onProgramClicked(ChannelListObject channel, SchRespData program);
}
