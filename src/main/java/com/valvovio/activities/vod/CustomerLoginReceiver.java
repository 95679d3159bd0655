package com.valvovio.activities.vod;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valvovio.model.VideoDetails;
import com.valvovio.session.SessionListener;

import java.util.List;

/**
 * On the customer's login the episode is fetched again with its category, and the buttons follow
 * its entitlement as the new login has it.
 */
class CustomerLoginReceiver extends BroadcastReceiver {
	private final VodEpisodeInfoActivity activity;

	CustomerLoginReceiver(VodEpisodeInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.customerSession.fetchEpisodes(new SessionListener() {
			@Override
			public void callback(int status, List data, Object violation) {
				for (int i = 0; data != null && i < data.size(); i++) {
					if (((VideoDetails) data.get(i)).contentId.equals(activity.video.contentId))
						activity.video = (VideoDetails) data.get(i);
				}
				super.callback(status, data, violation);
			}

			@Override
			public void update() {
				if (!activity.isFinishing())
					activity.updateButtons();
			}
		}, activity.category);
	}
}
