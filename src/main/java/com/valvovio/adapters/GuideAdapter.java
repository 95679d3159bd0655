/*
 * Builds a new row for each getView call and looks the channel's airings up by channelId in the
 * static VectorData.channelLists; a channel with no entry shows only its name cell.
 * requestStartTime and requestEndTime are public and read on every call, so changing them affects
 * rows built afterwards. Taps on an airing go to the listener.
 */
package com.valvovio.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvovio.guideparsers.ChannelListObject;
import com.valvovio.guideparsers.SchRespData;
import com.valvovio.guideparsers.VectorData;
import com.valvovio.sharedpreference.SharedPreferenceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The guide grid: one row per channel, its number and name in a 130 px cell, then the airings of
 * the channel (VectorData.channelLists) that overlap the window requestStartTime to
 * requestEndTime, each as wide as its share of the window, as the time bar draws it.
 */
public class GuideAdapter extends BaseAdapter {
	private final Activity activity;
	private final List channels;
	private final GuideAdapterListener listener;
	public long requestStartTime;
	public long requestEndTime;
	/** Rows fade in when they are bound. */
	public boolean enableAnimation = true;

	public GuideAdapter(Activity activity, List channels, long requestStartTime, long requestEndTime, GuideAdapterListener listener) {
		this.activity = activity;
		this.channels = channels;
		this.requestStartTime = requestStartTime;
		this.requestEndTime = requestEndTime;
		this.listener = listener;
	}

	public int getCount() {
		return channels.size();
	}

	public Object getItem(int position) {
		return channels.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout row = new LinearLayout(activity);
		row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, 60));
		final ChannelListObject channel = (ChannelListObject) channels.get(position);

		TextView channelCell = new TextView(activity);
		channelCell.setText(channel.channelNumber + " " + channel.channelName);
		channelCell.setGravity(Gravity.CENTER_VERTICAL);
		row.addView(channelCell, new LinearLayout.LayoutParams(130, LinearLayout.LayoutParams.FILL_PARENT));

		// For an 800 px wide display with the channel preference on, 800 − 130 − 40 = 630 px
		// remain for airings.
		int width = activity.getWindowManager().getDefaultDisplay().getWidth() - 130
				- (SharedPreferenceManager.isShowChannel(activity) ? 40 : 0);
		// Kept at least 1 so that an empty or reversed window can't divide by zero below.
		long window = Math.max(1, requestEndTime - requestStartTime);
		ArrayList programs = (ArrayList) VectorData.channelLists.get(channel.channelId);
		if (programs != null) {
			for (Object item : programs) {
				final SchRespData program = (SchRespData) item;
				// Start and end times are parsed from strings as longs and compared directly with
				// the window bounds, so they must be in the same unit; a non-numeric value throws
				// NumberFormatException.
				long start = Math.max(requestStartTime, Long.parseLong(program.startTime));
				long end = Math.min(requestEndTime, Long.parseLong(program.endTime));
				// An airing entirely outside the window clips to an empty or negative span and is
				// skipped.
				if (end <= start) {
					continue;
				}
				TextView cell = new TextView(activity);
				cell.setText(program.programTitle);
				cell.setSingleLine(true);
				cell.setGravity(Gravity.CENTER_VERTICAL);
				cell.setBackgroundColor(Color.DKGRAY);
				cell.setTextColor(Color.WHITE);
				cell.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						listener.onProgramClicked(channel, program);
					}
				});
				// Multiplies in long before the int cast. With 630 px and a 30-unit airing in a
				// 180-unit window: 630 × 30 / 180 = 105 px. Truncation, plus the 1 px margin each
				// cell adds, can make a row's total differ slightly from the width.
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) (width * (end - start) / window), LinearLayout.LayoutParams.FILL_PARENT);
				lp.leftMargin = 1;
				row.addView(cell, lp);
			}
		}
		// The fade runs every time a row is built, including when scrolling brings it back.
		if (enableAnimation) {
			AlphaAnimation fade = new AlphaAnimation(0f, 1f);
			fade.setDuration(300);
			row.startAnimation(fade);
		}
		return row;
	}
}
