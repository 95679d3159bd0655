package com.valvovio.guideparsers;

/**
 * Loads the channel lineup and then the schedule for the window in ConstValues; the result is VectorData.channelLists.
 */
class GuideSyncTask extends GuideTask {
	GuideSyncTask(GuideManager manager) {
		super(manager);
	}

	@Override
	protected Object run() {
		new ChannelListParser().fetchChannelList();
		new SchRespParser().fetchSchedules();
		return VectorData.channelLists;
	}
}
