package com.valvovio.activities.vod;

import com.valvovio.model.VideoDetails;
import com.valvovio.session.SessionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The featured titles are in: each becomes a page of the pager, with the category it is listed
 * in and an empty label beside it, and the first page is described.
 */
class CategoryLoadCallback extends SessionListener {
	private final FeaturedActivity activity;

	CategoryLoadCallback(FeaturedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callback(final int status, final List data, Object violation) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				activity.dismissProgress();
				if (status != SESSION_CALL_COMPLETE || data == null || data.isEmpty() || activity.isFinishing()) {
					return;
				}
				activity.videoList = new ArrayList(data);
				activity.categories = new ArrayList();
				activity.labelList = new ArrayList();
				for (Object item : data) {
					activity.categories.add(((VideoDetails) item).parent);
					activity.labelList.add("");
				}
				activity.populateDraggable();
				activity.pageIndicator.setPageCount(data.size());
				activity.pageIndicator.buildIndicators();
				activity.updateFeaturedItem(0);
				activity.startAutoScroll();
			}
		});
	}
}
