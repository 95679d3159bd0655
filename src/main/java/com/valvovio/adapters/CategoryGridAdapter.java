/*
 * Feeds a list of Category items to a grid. setItems replaces the list and notifies observers.
 * getView builds a new cell for each position, with a 96 px icon and a title laid along
 * orientation(), and starts loading the category's image through the image cache.
 * ProductListAdapter reuses all of this with a horizontal orientation.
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

import com.valvovio.activities.vod.AdapterCallback;
import com.valvovio.cache.ImageCache;
import com.valvovio.images.ImageLoadRequest;
import com.valvovio.model.Category;
import com.valvovio.session.SessionManager;

import java.util.ArrayList;
import java.util.List;

/** The children of a category as grid cells: icon above title. */
public class CategoryGridAdapter extends BaseAdapter {
	private final Context context;
	private final ImageCache imageCache;
	private List items = new ArrayList();

	public CategoryGridAdapter(Context context, ImageCache imageCache, AdapterCallback callback) {
		this.context = context;
		this.imageCache = imageCache;
	}

	public void setItems(List items) {
		// Null becomes an empty list, so getCount and getItem never see null.
		this.items = items == null ? new ArrayList() : items;
		notifyDataSetChanged();
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/** Vertical for a grid cell; the list adapter lays the same views out in a row. */
	int orientation() {
		return LinearLayout.VERTICAL;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A new cell is built on every call and convertView is ignored, so an image request only
		// ever targets the icon of the cell it was made for.
		LinearLayout cell = new LinearLayout(context);
		cell.setOrientation(orientation());
		cell.setGravity(Gravity.CENTER);
		cell.setPadding(10, 10, 10, 10);
		ImageView icon = new ImageView(context);
		cell.addView(icon, new LinearLayout.LayoutParams(96, 96));
		TextView title = new TextView(context);
		cell.addView(title);
		// Every item must be a Category; anything else throws ClassCastException here.
		Category item = (Category) items.get(position);
		title.setText(item.title);
		String url = SessionManager.getInstance().getCategoryImageUrl(item);
		// Without an image URL or a cache, the icon stays blank.
		if (url != null && imageCache != null) {
			imageCache.loadImage(url, new ImageLoadRequest(context, icon, url, url));
		}
		return cell;
	}
}
