/*
 * Feeds a ListView with recording rows in one of three modes: scheduled programs, recorded
 * episodes under day headers, or episodes alone. Callers pass data in through setEpisodes and
 * setScheduledPrograms, then call setDisplayMode, the only place the flat rows list is rebuilt.
 * getCount, getItem, getItemViewType and getView all read that list. Header rows are plain Strings
 * shown in a text row built in code. Every other row is bound through a RecordingViewHolder on an
 * inflated cell layout.
 */
package com.valvovio.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvovio.R;
import com.valvovio.guideparsers.RecordingEpisodeObject;
import com.valvovio.guideparsers.ScheduledProgramData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class RecordingListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private ArrayList episodes;
	private ArrayList scheduledPrograms;
	private int displayMode;
	/**
	 * Mixed list built by setDisplayMode: String entries are day headers, and all other entries
	 * are episode or scheduled-program objects.
	 */
	private ArrayList rows;

	public RecordingListAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);

		this.rows = new ArrayList();
	}

	/**
	 * First compares calendar year and day of year with now, then with one day earlier.
	 * Calendar.add carries into the year, so on the first day of a year a timestamp from the last
	 * day of the prior year still reads "Yesterday". Any other day is formatted as weekday, month
	 * and two-digit day.
	 */
	public String getDayLabel(Long timestamp) {
		Calendar dateNow = Calendar.getInstance();
		Date startDate = new Date(timestamp.longValue());
		Calendar dateStart = Calendar.getInstance();
		dateStart.setTime(startDate);
		String groupDateStr = "";

		if (dateNow.get(Calendar.YEAR) == dateStart.get(Calendar.YEAR)
				&& dateNow.get(Calendar.DAY_OF_YEAR) == dateStart
						.get(Calendar.DAY_OF_YEAR))
			groupDateStr = "Today";
		else {
			dateNow.add(Calendar.DAY_OF_YEAR, -1);
			if (dateNow.get(Calendar.YEAR) == dateStart.get(Calendar.YEAR)
					&& dateNow.get(Calendar.DAY_OF_YEAR) == dateStart
							.get(Calendar.DAY_OF_YEAR))
				groupDateStr = "Yesterday";
			else {
				groupDateStr = new SimpleDateFormat("E, MMM dd")
						.format(startDate);
			}
		}

		return (groupDateStr);
	}

	/**
	 * Any mode other than 0, 1 or 2 leaves rows empty. New episodes or programs passed to the
	 * setters show only after this runs again.
	 */
	public void setDisplayMode(int displayMode) {
		this.displayMode = displayMode;
		rows.clear();
		if (displayMode == 2) {
			// scheduled programs
			if (scheduledPrograms != null)
				rows.addAll(scheduledPrograms);
		} else if (displayMode == 0) {
			// recordings grouped under day headers
			if (episodes != null && episodes.size() > 0) {
				RecordingEpisodeObject episode = (RecordingEpisodeObject) episodes
						.get(0);
				String lastDayLabel = getDayLabel(episode.startTime);
				rows.add(lastDayLabel);
				rows.add(episode);
				// A header is added only when the label differs from the previous episode's, so
				// episodes must already be ordered by day. For labels Today, Today, Yesterday the
				// rows become "Today", e1, e2, "Yesterday", e3; an unsorted list can repeat a
				// header.
				for (int i = 1; i < episodes.size(); i++) {
					episode = (RecordingEpisodeObject) episodes.get(i);
					String dayLabel = getDayLabel(episode.startTime);
					if (!dayLabel.equalsIgnoreCase(lastDayLabel)) {
						rows.add(dayLabel);
						lastDayLabel = dayLabel;
					}
					rows.add(episode);
				}
			}
		} else if (displayMode == 1) {
			// recordings without headers
			if (episodes != null && episodes.size() > 0) {
				rows.addAll(episodes);
			}
		}
	}

	public void setEpisodes(ArrayList episodes) {
		this.episodes = episodes;
	}

	/**
	 * Uses the same pattern as getDayLabel's fallback; a new formatter per call uses the default
	 * locale and time zone.
	 */
	public String formatDate(Long timestamp) {
		return new SimpleDateFormat("E, MMM dd").format(new Date(timestamp
				.longValue()));
	}

	public void setScheduledPrograms(ArrayList scheduledPrograms) {
		this.scheduledPrograms = scheduledPrograms;
	}

	public String formatTime(Long timestamp) {
		return new SimpleDateFormat("h:mm a").format(new Date(timestamp
				.longValue()));
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public Object getItem(int arg0) {
		return rows.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The row position doubles as the id, so ids are not stable across rebuilds of rows.
		return arg0;
	}

	@Override
	public int getItemViewType(int position) {
		// Matches the two types of getViewTypeCount; a recycled view comes back only for the same
		// type, which lets getView cast convertView by type.
		return rows.get(position) instanceof String ? 0 : 1;
	}

	@Override
	public int getViewTypeCount() {
		return 2; // day headers - program rows
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView text;

		int type = getItemViewType(position);

		if (type == 0) {
			if (convertView == null) {
				// The text view

				LinearLayout channelRow = new LinearLayout(context);
				// The header height of 39 is in pixels, the unit AbsListView.LayoutParams uses.
				channelRow.setLayoutParams(new AbsListView.LayoutParams(
						AbsListView.LayoutParams.FILL_PARENT, 39));
				channelRow.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.bg_subheader_small));

				text = new TextView(context);
				text.setGravity(Gravity.CENTER_VERTICAL);
				text.setTextColor(context.getResources().getColor(
						R.color.dark_gray));
				text.setTextSize(16f);

				// The fixed id 200 is how a recycled header row finds its TextView again in the
				// findViewById below.
				text.setId(200);

				LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
				text.setLayoutParams(llp);
				llp.leftMargin = 10;

				channelRow.addView(text);
				convertView = channelRow;
			}
			text = (TextView) convertView.findViewById(200);
			text.setText((String) getItem(position));
		} else if (type == 1) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.recordings_cell_layout,
						null);
				convertView.setTag(new RecordingViewHolder(this, convertView));
			}
			RecordingViewHolder holder = (RecordingViewHolder) convertView
					.getTag();
			RecordingEpisodeObject episode = null;
			ScheduledProgramData sched = null;

			// Hidden on every bind because recycled cells may keep earlier state; neither branch
			// below shows them again.
			holder.iconView.setVisibility(View.GONE);
			holder.badgeView.setVisibility(View.GONE);

			// In mode 2 the rows are ScheduledProgramData and in the other modes
			// RecordingEpisodeObject, so the cast follows displayMode, not the row itself.
			if (displayMode == 2) {
				sched = (ScheduledProgramData) getItem(position);
				holder.titleText.setText(sched.title);
				if (sched.channel != null)
					holder.channelText.setText(sched.channel.channelNumber + " " + sched.channel.channelName);
				else
					holder.channelText.setText("");

				// Shows a count with singular or plural, e.g. 1 gives "1 episode" and 3 gives "3
				// episodes".
				if (sched.episodes != null)
					holder.detailText.setText(sched.episodes.size() + " "
							+ (sched.episodes.size() == 1 ? "episode" : "episodes"));
				else
					holder.detailText.setText("No episodes");
			} else {
				episode = (RecordingEpisodeObject) getItem(position);
				holder.titleText.setText(episode.title);
				if (episode.channel != null)
					holder.channelText.setText(episode.channel.channelNumber + " " + episode.channel.channelName);
				else
					holder.channelText.setText("");

				// Two lines: the date as formatDate gives it, then a 12-hour time such as "7:30
				// PM".
				holder.detailText
						.setText(formatDate(episode.startTime) + "\n"
								+ (formatTime(episode.startTime)));
			}
		}

		return convertView;
	}
}
