package com.valvovio.adapters;

import android.content.Context;
import android.widget.LinearLayout;

import com.valvovio.activities.vod.AdapterCallback;
import com.valvovio.cache.ImageCache;

/** The children of a category as list rows: icon beside title. */
public class ProductListAdapter extends CategoryGridAdapter {
	public ProductListAdapter(Context context, ImageCache imageCache, AdapterCallback callback) {
		super(context, imageCache, callback);
	}

	@Override
	int orientation() {
		return LinearLayout.HORIZONTAL;
	}
}
