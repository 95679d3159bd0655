package com.valvovio.activities.vod;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valvovio.model.Category;
import com.valvovio.model.Content;
import com.valvovio.model.VideoDetails;
import com.valvovio.session.SessionListener;

import java.util.List;

/**
 * On the customer's login the title is fetched again with its category (a title listed only as
 * featured, from the featured list), and the buttons follow its entitlement as the new login has it.
 */
class MovieLoginReceiver extends BroadcastReceiver {
	private final VodMovieInfoActivity activity;

	MovieLoginReceiver(VodMovieInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		SessionListener refetched = new SessionListener() {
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
					activity.refreshButtons();
			}
		};
		if (activity.category != null) {
			activity.entitlementManager.fetchEpisodes(refetched, activity.category);
			return;
		}
		// A title listed only as featured comes without a category: the featured list holds it,
		// as the carousel loads it.
		for (Content content : activity.entitlementManager.categories.children) {
			if (content instanceof Category && content.title.toLowerCase().equals("featured"))
				activity.entitlementManager.loadFeaturedContent(refetched, (Category) content);
		}
	}
}
