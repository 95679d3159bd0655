/*
 * Finds the five child views of a recording row by id once, when constructed, so binding a reused
 * row needs no further lookups; an id absent from the row leaves that field null.
 */
package com.valvovio.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvovio.R;

/** The views of one recording row, looked up once per row. */
class RecordingViewHolder {
	final ImageView iconView;
	final ImageView badgeView;
	final TextView titleText;
	final TextView channelText;
	final TextView detailText;

	RecordingViewHolder(RecordingListAdapter adapter, View row) {
		iconView = (ImageView) row.findViewById(R.id.recording_icon_view);
		badgeView = (ImageView) row.findViewById(R.id.recording_badge_view);
		titleText = (TextView) row.findViewById(R.id.recording_title_text);
		channelText = (TextView) row.findViewById(R.id.recording_channel_text);
		detailText = (TextView) row.findViewById(R.id.recording_detail_text);
	}
}
