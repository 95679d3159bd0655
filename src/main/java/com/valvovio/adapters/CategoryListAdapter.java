/*
 * Builds each row anew: a 48 px icon slot and a title padded 10 px from it. Only children that are
 * categories get an image, with the URL looked up through the session manager and loaded by the
 * image cache. Other content leaves the icon empty.
 */
package com.valvovio.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvovio.cache.ImageCache;
import com.valvovio.images.ImageLoadRequest;
import com.valvovio.model.Category;
import com.valvovio.model.Content;
import com.valvovio.session.SessionManager;

import java.util.List;

/** The sub-categories of one category, one row each: icon and title. */
public class CategoryListAdapter extends BaseAdapter implements AdapterItem {
	private final Context context;
	private final Category category;
	/**
	 * Kept as passed in, so getCount and getItem follow later changes made to the same list.
	 */
	private final List<Content> children;
	private final ImageCache imageCache;

	public CategoryListAdapter(Context context, Category category, List<Content> children, ImageCache imageCache) {
		this.context = context;
		this.category = category;
		this.children = children;
		this.imageCache = imageCache;
	}

	public int getCount() {
		return children.size();
	}

	public Object getItem(int position) {
		return children.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout row = new LinearLayout(context);
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setPadding(10, 10, 10, 10);
		ImageView icon = new ImageView(context);
		// The 48 by 48 size is in raw pixels, not scaled for screen density.
		row.addView(icon, new LinearLayout.LayoutParams(48, 48));
		TextView title = new TextView(context);
		title.setPadding(10, 0, 0, 0);
		row.addView(title);
		Content child = children.get(position);
		title.setText(child.title);
		// A child that isn't a Category, such as a plain title, gets a null URL and so no image
		// request.
		String url = child instanceof Category ? SessionManager.getInstance().getCategoryImageUrl((Category) child) : null;
		if (url != null && imageCache != null) {
			imageCache.loadImage(url, new ImageLoadRequest(context, icon, url, url));
		}
		return row;
	}
}
