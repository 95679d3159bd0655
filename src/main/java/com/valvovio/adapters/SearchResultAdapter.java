/*
 * Keeps the most recent on-demand results and the most recent TV results in separate lists and
 * rebuilds their concatenation on every search, so one kind of search keeps the other kind's
 * earlier results. The list draws from displayed, which setDisplayedResults swaps without copying,
 * so a caller can show allResults, vodResults or tvResults.
 */
package com.valvovio.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvovio.cache.ImageCache;
import com.valvovio.guideparsers.SearchDataObject;
import com.valvovio.model.VideoDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * The results of one search: on-demand titles (VideoDetails) from the session and TV programs
 * (SearchDataObject) from the guide service. allResults holds both, vodResults and tvResults one
 * kind each; the list shows whichever was last given to setDisplayedResults. A tap tells the
 * listener.
 */
public class SearchResultAdapter extends BaseAdapter {
	private final Context context;
	private final SearchResultListener listener;
	public List allResults = new ArrayList();
	public List vodResults = new ArrayList();
	public List tvResults = new ArrayList();
	private List displayed = new ArrayList();

	public SearchResultAdapter(Context context, ImageCache imageCache, SearchResultListener listener) {
		this.context = context;
		this.listener = listener;
	}

	/** localSearch results are TV programs, the others on-demand titles; null clears both. */
	public void setSearchResults(List results, boolean allowLocalSearch, boolean localSearch) {
		// Clears both kinds, so allResults ends up empty.
		if (results == null) {
			vodResults = new ArrayList();
			tvResults = new ArrayList();
		} else if (localSearch) {
			// Copies the incoming list so the caller's later changes don't reach it; the on-demand
			// results stay as they were.
			tvResults = new ArrayList(results);
		} else {
			vodResults = new ArrayList(results);
		}
		// On-demand titles come first: with 3 titles and 2 programs, positions 0 to 2 are titles
		// and 3 to 4 are programs.
		allResults = new ArrayList(vodResults);
		allResults.addAll(tvResults);
		setDisplayedResults(allResults, allowLocalSearch, true, true);
	}

	public void setDisplayedResults(List results, boolean allowLocalResult, boolean notify, boolean showAll) {
		// Not copied, so displayed can be the same list object as one of the three result lists.
		displayed = results == null ? new ArrayList() : results;
		// With notify false, the view keeps its old rows until someone notifies.
		if (notify) {
			notifyDataSetChanged();
		}
	}

	public int getAllCount() {
		return allResults.size();
	}

	public int getVodCount() {
		return vodResults.size();
	}

	public int getTvCount() {
		return tvResults.size();
	}

	public int getCount() {
		return displayed.size();
	}

	public Object getItem(int position) {
		return displayed.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		final Object item = displayed.get(position);
		if (item instanceof VideoDetails) {
			VideoDetails video = (VideoDetails) item;
			row.setText(video.title + (video.year != null ? " (" + video.year + ")" : "") + "\nOn demand");
		} else {
			// Any item that isn't a VideoDetails is cast to SearchDataObject, so other types throw
			// here.
			SearchDataObject program = (SearchDataObject) item;
			row.setText(program.title + (program.isHd ? " HD" : "") + (program.isNew ? " New" : "") + "\nTV");
		}
		row.setPadding(10, 10, 10, 10);
		// A new listener is set on every bind, so a reused row reports the item it currently
		// shows.
		row.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (item instanceof VideoDetails) {
					listener.onVideoSelected((VideoDetails) item);
				} else {
					listener.onResultSelected((SearchDataObject) item);
				}
			}
		});
		return row;
	}
}
