/*
 * Shows each VideoDetails of a list as one text row, reusing the row when the list view passes
 * back a TextView.
 */
package com.valvovio.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvovio.model.VideoDetails;

import java.util.List;

/** The episodes of a series, one row each: title, year and rating. */
public class EpisodeAdapter extends BaseAdapter {
	private final Context context;
	private final List episodes;

	public EpisodeAdapter(Context context, List episodes) {
		this.context = context;
		this.episodes = episodes;
	}

	public int getCount() {
		return episodes.size();
	}

	public Object getItem(int position) {
		return episodes.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuse works because every call sets the text and padding again, so nothing from an
		// earlier episode remains.
		TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		VideoDetails episode = (VideoDetails) episodes.get(position);
		StringBuilder text = new StringBuilder(episode.title);
		// The second line appears only when a year or a rating is set. Year 2004 with rating PG
		// gives "2004 PG"; a rating alone gives " PG" with a leading space.
		if (episode.year != null || episode.rating != null) {
			text.append("\n").append(episode.year == null ? "" : episode.year).append(episode.rating == null ? "" : " " + episode.rating);
		}
		row.setText(text);
		row.setPadding(10, 10, 10, 10);
		return row;
	}
}
