/*
 * Lists one program's episodes as plain text rows, each with the episode title over its air time.
 */
package com.valvovio.activities.guide.programinfo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvovio.guideparsers.RecordingEpisodeObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/** The episodes of one recorded or scheduled program, one row each: episode title and air time. */
class EpisodesAdapter extends BaseAdapter {
	private final Context context;
	private final List episodes;
	/**
	 * Weekday, month, day and 12-hour time with an AM/PM marker, in the default locale and time
	 * zone.
	 */
	private final SimpleDateFormat format = new SimpleDateFormat("EEE, MMM d h:mm a");

	EpisodesAdapter(Context context, RecordedEpisodesListActivity activity, List episodes) {
		this.context = context;
		this.episodes = episodes;
	}

	public int getCount() {
		// A null list shows as empty instead of failing.
		return episodes == null ? 0 : episodes.size();
	}

	public Object getItem(int position) {
		return episodes.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a recycled TextView is reused; any other recycled view is replaced by a new row.
		TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		RecordingEpisodeObject episode = (RecordingEpisodeObject) episodes.get(position);
		// A null or empty episode title falls back to the program title.
		String title = episode.episodeTitle != null && episode.episodeTitle.length() > 0 ? episode.episodeTitle : episode.title;
		// Date reads startTime as epoch milliseconds.
		row.setText(title + "\n" + format.format(new Date(episode.startTime)));
		row.setPadding(10, 10, 10, 10);
		return row;
	}
}
