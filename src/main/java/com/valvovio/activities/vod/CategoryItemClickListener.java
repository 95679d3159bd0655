package com.valvovio.activities.vod;

import android.view.View;
import android.widget.AdapterView;

import com.valvovio.model.Category;

/** A tapped category becomes the current one and its sub-categories are listed; back climbs up. */
class CategoryItemClickListener implements AdapterView.OnItemClickListener {
	private final FeaturedActivity activity;

	CategoryItemClickListener(FeaturedActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (item instanceof Category) {
			activity.currentCategory = (Category) item;
			activity.updateCategory(activity.currentCategory);
		}
	}
}
