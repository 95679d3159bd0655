package com.valvovio.guideparsers;

/**
 * Loads the channel lineup into VectorData.items and the channel maps.
 */
class LoadChannelsTask extends GuideTask {
	LoadChannelsTask(GuideManager manager) {
		super(manager);
	}

	@Override
	protected Object run() {
		new ChannelListParser().fetchChannelList();
		return VectorData.items;
	}
}
