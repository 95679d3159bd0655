/*
 * Turns an array of option keys into checkable rows. Each position's item is its key, and its text
 * is the label the map holds for that key. Only the row whose key equals currentKey gets the
 * checkbox drawable and the checked state.
 */
package com.valvovio.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.Map;

/** The options of one recording setting in key order, each with its label; the current one checked. */
public class RecordingOptionsAdapter extends BaseAdapter {
	private final Context context;
	private final String[] keys;
	private final Map labels;
	private final String currentKey;

	public RecordingOptionsAdapter(Context context, String[] keys, Map labels, String currentKey) {
		this.context = context;
		this.keys = keys;
		this.labels = labels;
		this.currentKey = currentKey;
	}

	public int getCount() {
		return keys.length;
	}

	public Object getItem(int position) {
		return keys[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		CheckedTextView row = convertView instanceof CheckedTextView ? (CheckedTextView) convertView : new CheckedTextView(context);
		// equals is called on the array entry, so keys must not be null; a null currentKey leaves
		// every row unchecked.
		boolean current = keys[position].equals(currentKey);
		row.setCheckMarkDrawable(current ? android.R.drawable.checkbox_on_background : 0);
		row.setText((CharSequence) labels.get(keys[position]));
		row.setChecked(current);
		row.setPadding(10, 10, 10, 10);
		return row;
	}
}
