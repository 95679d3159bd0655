package com.valvovio.activities.vod;

import com.valvovio.session.SessionListener;

/** The catalogue changed (a login or logoff): the featured titles load again. */
class ContentLoadCallback extends SessionListener {
	private final FeaturedActivity activity;

	ContentLoadCallback(FeaturedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void update() {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				if (activity.accountManager.categories != null) {
					activity.loadFeaturedCategories();
				}
			}
		});
	}
}
