package com.valvovio.activities.vod;

/** Lets an adapter ask its screen to bring a position into view. */
public interface AdapterCallback {
	void scrollToPosition(int position);
}
